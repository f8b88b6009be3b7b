/*
 * Watches touch gestures and clears a shared pressed flag once each one ends.
 */
package theater

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

class PointerTapHandler(
    private val pressedState: MutableState<Boolean>
) {
    suspend operator fun AwaitPointerEventScope.invoke() {
        while (true) {
            // Passing false also catches presses that child elements have already consumed.
            awaitFirstDown(requireUnconsumed = false)
            waitForUpOrCancellation()
            // Runs after either release or cancellation, so an aborted gesture also resets the
            // flag.
            if (pressedState.value) {
                pressedState.value = false
            }
        }
    }
}
