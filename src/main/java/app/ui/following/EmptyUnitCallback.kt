/*
 * No-op zero-argument callback; unitInstance holds one shared instance for reuse.
 */
package app.ui.following

class EmptyUnitCallback : Function0<Unit> {
    override fun invoke() {}

    companion object {
        val unitInstance = EmptyUnitCallback()
    }
}
