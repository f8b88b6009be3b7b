/*
 * A second no-argument callback that does nothing, separate from NoOpUnitAction.
 */
package app.discover

val NoOpUnitAction2: () -> Unit = {}
