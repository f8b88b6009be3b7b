/*
 * Singleton () -> Unit whose invoke returns at once without side effects.
 */
package app.mine.screen

object NoOpHandler : () -> Unit {
    override fun invoke() {

    }
}
