/*
 * Holds one no-op lambda, reusable wherever a callback is required.
 */
package ui.home

private val UnitLambda: () -> Unit = {}
