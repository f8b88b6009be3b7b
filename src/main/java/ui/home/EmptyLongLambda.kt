/*
 * A shared Long callback that does nothing when invoked.
 */
package ui.home

object EmptyLongLambda : (Long) -> Unit {
    override fun invoke(p: Long) {}
}
