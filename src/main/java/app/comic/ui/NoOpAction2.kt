/*
 * A single shared no-argument callback whose invoke does nothing.
 */
package app.comic.ui

object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
