/*
 * A shared no-op callback for parameters that require a () -> Unit.
 */
package app.player

/** 空操作回调 */
object EmptyUnitLambda : () -> Unit {
    override operator fun invoke() { }
}
