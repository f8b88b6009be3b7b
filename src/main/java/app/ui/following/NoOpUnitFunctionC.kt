/*
 * Stateless () -> Unit singleton; calling it has no effect beyond returning Unit.
 */
package app.ui.following

object NoOpUnitFunctionC : () -> Unit {
    override fun invoke() = Unit
}
