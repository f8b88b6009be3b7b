package app.comic.ui

/**
 * Action that does nothing.
 */
internal class EmptyAction : () -> Unit {
    override fun invoke() {}

    companion object {
        /**
         * Shared instance, so a no-op can be passed without allocating a new one.
         */
        val EMPTY_ACTION = EmptyAction()
    }
}
