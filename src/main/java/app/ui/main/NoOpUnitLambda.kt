package app.ui.main

/**
 * Callback that does nothing.
 */
class NoOpUnitLambda() : () -> Unit {
    override fun invoke() {
    }

    companion object {
        /**
         * The callback holds no state, so one shared instance serves every caller.
         */
        val INSTANCE: NoOpUnitLambda = NoOpUnitLambda()
    }
}
