/*
 * A shared no-op for any parameter that takes a () -> Unit.
 */
package app.mine.screen

object UnitAction: () -> Unit {
    override fun invoke() { }
}
