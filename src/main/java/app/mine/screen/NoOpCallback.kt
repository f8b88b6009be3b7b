/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package app.mine.screen

object NoOpCallback : () -> Unit {
    override fun invoke() {

    }
}
