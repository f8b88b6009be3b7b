/*
 * Wraps a boolean state as a callback: invoking it sets the state true when mode is 0 and false
 * for any other mode.
 */
package theater

import androidx.compose.runtime.MutableState

private class FlagSetter(
    private val state: MutableState<Boolean>,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> state.value = true
            else -> state.value = false
        }
    }
}
