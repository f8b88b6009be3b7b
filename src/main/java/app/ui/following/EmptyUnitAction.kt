/*
 * Holds a private no-op callback that does nothing when invoked.
 */
package app.ui.following

private val EmptyUnitAction: () -> Unit = {}
