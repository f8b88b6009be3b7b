/*
 * Suspending-lambda base that combines InterceptedContinuation with FunctionBase, with the arity
 * given by each subclass.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaBase(
    override val arity: Int,
    completion: Continuation<Any?>?
) : InterceptedContinuation(completion),
    FunctionBase<Any?> {

    /**
     * Instances with no completion render as a lambda, and bound ones use the continuation's own
     * string.
     */
    override fun toString(): String =
        if (completion == null) {
            Reflection.renderLambdaToString(this)
        } else {
            super.toString()
        }
}
