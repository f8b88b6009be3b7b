/*
 * Shared no-op callback object; invoking it does nothing and returns Unit.
 */
package app.player

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
