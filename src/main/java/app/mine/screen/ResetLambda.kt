/*
 * A no-argument callback whose invoke does nothing and returns Unit.
 */
package app.mine.screen

class ResetLambda : () -> Unit {

  override operator fun invoke() {}
}
