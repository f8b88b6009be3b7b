/*
 * Returns a no-argument lambda whose body is empty.
 */
package app.mine.screen

fun UnitLambda(): () -> Unit {
  return {
  }
}
