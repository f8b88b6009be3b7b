/*
 * A no-op object for any place that needs a () -> Unit.
 */
package app.mine.screen

data object EmptyCallback : () -> Unit {
    override fun invoke() = Unit
}
