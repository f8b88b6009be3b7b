/*
 * Long callback object; invoking it ignores the value and returns.
 */
package ui.home

object NoOpLongHandler : (Long) -> Unit {
    override fun invoke(p: Long) {}
}
