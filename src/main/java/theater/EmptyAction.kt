/*
 * Holds one shared do-nothing callback for places that need a () -> Unit.
 */
package theater

private val EmptyAction: () -> Unit = {}
