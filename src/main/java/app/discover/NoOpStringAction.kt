/*
 * Shared do-nothing callback for parameters that take a String.
 */
package app.discover

val NoOpStringAction: (String) -> Unit = {}
