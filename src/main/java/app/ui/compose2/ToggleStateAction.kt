package app.ui.compose2

import androidx.compose.runtime.MutableState

// Each mode is a separate callback that toggles, sets or clears the captured state.
internal class ToggleStateAction(
    private val toggledState: MutableState<Boolean?>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // Toggling modes cast the current value, so a null value throws.
            0, 1, 2, 3, 4, 7, 8, 9, 12 -> toggledState.value = !(toggledState.value as Boolean)
            10, 11, 15, 17, 25 -> toggledState.value = false
            13, 14, 16, 24 -> toggledState.value = true
            // Modes not listed anywhere fall to the else branch and set true.
            5, 6, 18, 19, 20, 21, 22, 23, 26, 27, 28 -> toggledState.value = null
            else -> toggledState.value = true
        }
    }
}
