/*
 * A stateless singleton `() -> Unit` whose invoke does nothing.
 */
package app.mine.screen

object NoOpUnitLambda : () -> Unit {
    override fun invoke() = Unit
}
