/*
 * Sets the Boolean flag to false unless the screen state reports the prompt as already handled.
 * The index chooses which state type is read.
 */
package app.mine.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import promote.PromoteUiState

class ClearFlagAction(
    private val state: State<Any>,
    private val flagState: MutableState<Boolean>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            // Index 0 reads MineUiState.loginPrompted. Any other index reads
            // PromoteUiState.hasShown, so a state of the wrong type throws ClassCastException.
            0 -> if ((state.value as MineUiState).loginPrompted) {
                return
            } else {
                flagState.value = false
            }
            else -> if ((state.value as PromoteUiState).hasShown) {
                return
            } else {
                flagState.value = false
            }
        }
    }
}
