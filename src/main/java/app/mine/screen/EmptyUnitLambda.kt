/*
 * A stateless singleton `() -> Unit` that does nothing when invoked.
 */
package app.mine.screen

object EmptyUnitLambda : () -> Unit {
    override fun invoke() = Unit
}
