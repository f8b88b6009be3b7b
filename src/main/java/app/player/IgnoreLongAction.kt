/*
 * A reusable (Long) -> Unit action that ignores its argument; IGNORE_LONG is shared.
 */
package app.player

class IgnoreLongAction : (Long) -> Unit {
    override fun invoke(p1: Long) {
    }

    companion object {
        val IGNORE_LONG = IgnoreLongAction()
    }

}
