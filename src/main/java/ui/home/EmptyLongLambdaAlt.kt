/*
 * Another singleton Long callback that ignores its argument entirely.
 */
package ui.home

object EmptyLongLambdaAlt: (Long) -> Unit {
    override fun invoke(p: Long) {}
}
