/*
 * Provides one shared callback that does nothing, for any slot that needs a () -> Unit.
 */
package app.ui.compose2

private object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
