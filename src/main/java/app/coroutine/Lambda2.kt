package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * A lambda-like base class for 2-parameter suspending functions.
 *
 * Mirrors [LambdaBase] but implements `FunctionBase<Any?>` with arity 2.
 */
abstract class Lambda2(
    completion: Continuation<Any?>?
) : RestrictedSuspensionContinuation(completion),
    FunctionBase<Any?> {
    /**
     * Always 2 here, unlike LambdaBase, which takes its arity from the constructor.
     */
    override val arity: Int = 2

    /**
     * With no completion this prints as a lambda through Reflection; with a completion it uses the
     * continuation's own text.
     */
    override fun toString(): String =
        if (completion == null) {
            Reflection.renderLambdaToString(this)
        } else {
            super.toString()
        }
}
