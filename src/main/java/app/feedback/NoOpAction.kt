/*
 * Shared () -> Unit callback whose invocation does nothing.
 */
package app.feedback

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
