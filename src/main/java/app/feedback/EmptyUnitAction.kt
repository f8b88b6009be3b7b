/*
 * Holds a file-private empty action that takes nothing and returns Unit.
 */
package app.feedback

private val EmptyUnitAction: () -> Unit = {}
