/*
 * A single shared (Boolean) -> Unit callback that discards every value.
 */
package app.ui.main

/** 忽略传入值的空回调 */
private object IgnoreBoolean : (Boolean) -> Unit {
    override operator fun invoke(ignored: Boolean) {}
}
