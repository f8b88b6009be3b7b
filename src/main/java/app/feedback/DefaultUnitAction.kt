/*
 * Holds a file-private no-op action that takes nothing and returns Unit.
 */
package app.feedback

private val DefaultUnitAction: () -> Unit = {}
