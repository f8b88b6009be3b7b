/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.ui.compose2

internal object EmptyAction2 : () -> Unit {
    override fun invoke() { }
}
