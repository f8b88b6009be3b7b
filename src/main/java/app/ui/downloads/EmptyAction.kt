/*
 * A function object that does nothing; the companion keeps three separate instances.
 */
package app.ui.downloads

internal class EmptyAction : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val INSTANCE_ZERO = EmptyAction()
        val INSTANCE_ONE = EmptyAction()
        val INSTANCE_TWO = EmptyAction()
    }
}
