/*
 * Singleton no-argument function that does nothing when invoked, returning Unit.
 */
package ui.home

internal object EmptyUnitLambdaB : Function0<Unit> {
    override fun invoke() {}
}
