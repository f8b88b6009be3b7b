/*
 * A reusable no-argument action that does nothing; EMPTY is one shared instance.
 */
package app.player

class EmptyAction2 : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val EMPTY = EmptyAction2()
    }
}
