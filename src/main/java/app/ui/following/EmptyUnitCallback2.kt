package app.ui.following

/**
 * Holds a second private no-op lambda that returns Unit without side effects.
 */
private val EmptyUnitCallback2: () -> Unit = {}
