/*
 * Pointer-input block that runs PointerTapHandler's event loop inside this scope until the gesture
 * coroutine is cancelled.
 */
package theater

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class PointerInputTapHandler(
    private val pressedState: MutableState<Boolean>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.awaitPointerEventScope { with(PointerTapHandler(pressedState)) { invoke() } }
    }
}
