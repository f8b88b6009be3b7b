/*
 * Turns a one-argument action into a no-argument callback that calls it with the stored argument.
 * Every mode branch makes the same call.
 */
package app.ui.main

class InvokeWithArgument(
    private val argument: Int,
    private val mode: Int,
    private val action: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        invokeAction()
    }

    fun invokeAction() {
        when (mode) {
            0 -> action(argument)
            1 -> action(argument)
            2 -> action(argument)
            else -> action(argument)
        }
    }
}
