/*
 * A shared no-argument callback whose invocation does nothing.
 */
package ui.home

object EmptyUnitLambda : () -> Unit {
    override fun invoke() {}
}
