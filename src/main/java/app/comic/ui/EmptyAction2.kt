/*
 * A shared () -> Unit callback whose invoke does nothing.
 */
package app.comic.ui

object EmptyAction2 : () -> Unit {
    override fun invoke() {
    }
}
