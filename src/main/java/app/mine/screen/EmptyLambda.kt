/*
 * A no-argument callback whose invoke does nothing and returns Unit.
 */
package app.mine.screen

class EmptyLambda : () -> Unit {

  override operator fun invoke() {}
}
