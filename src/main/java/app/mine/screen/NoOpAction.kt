/*
 * Shared do-nothing callback for places that require a () -> Unit.
 */
package app.mine.screen

object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
