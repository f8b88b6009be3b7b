/*
 * Provides a shared (Long) -> Unit callback that ignores its argument.
 */
package app.rank.screen

object LongIgnorer : (Long) -> Unit {
    override fun invoke(p1: Long) {}
}
