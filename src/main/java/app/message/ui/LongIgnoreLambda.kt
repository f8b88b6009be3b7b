/*
 * A Long callback that ignores its argument and does nothing.
 */
package app.message.ui

object LongIgnoreLambda : (Long) -> Unit {
    override fun invoke(param1: Long) {
    }

}
