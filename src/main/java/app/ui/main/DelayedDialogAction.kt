/*
 * Click callback that sets dialogState to 3 and then runs onClick, so onClick already sees the new
 * state. Both index branches do the same thing.
 */
package app.ui.main

import androidx.compose.runtime.MutableIntState

class DelayedDialogAction(
    private val onClick: () -> Unit,
    private val dialogState: MutableIntState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                dialogState.intValue = 3
                onClick()
            }
            else -> {
                dialogState.intValue = 3
                onClick()
            }
        }
    }
}
