/*
 * A single shared no-argument callback whose invoke does nothing.
 */
package app.comic.ui

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
