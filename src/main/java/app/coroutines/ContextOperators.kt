/*
 * Fold operations chosen by an integer kind: kind 0 adds each element to the accumulated coroutine
 * context, and any other kind returns the accumulated Boolean and ignores the element.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext as Context
import kotlin.coroutines.CoroutineContext.Element as NodeRef

class ContextOperators(kindValue: Int) : Function2<Any?, Any?, Any?> {
    private val kind = kindValue

    override fun invoke(acc: Any?, element: Any?): Any? {
        return if (kind == 0) {
            (acc as Context).plus(element as NodeRef)
        } else {
            // The element never changes the accumulated flag
            acc as Boolean
        }
    }

    companion object {
        /**
         * These two shared instances cover both branches of invoke.
         */
        val PLUS_OPERATOR: ContextOperators = ContextOperators(0)
        val SECOND_OPERATOR: ContextOperators = ContextOperators(1)
    }
}
