/*
 * Stateless, so the companion INSTANCE can be shared by every caller.
 */
package app.ui.main

/**
 * Callback that does nothing.
 */
class NoOpUnitLambdaB() : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val INSTANCE: NoOpUnitLambdaB = NoOpUnitLambdaB()
    }
}
