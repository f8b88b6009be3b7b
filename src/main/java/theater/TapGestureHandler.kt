/*
 * Installs tap detection on a pointer input scope, routing double taps, long presses and single
 * taps to callback objects built from the given item, handler and states. detectTapGestures keeps
 * listening until the pointer-input coroutine is cancelled.
 */
package theater

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import callbacks.TapCallback
import com.elrovan.data.model.TheaterFeedItem
import app.ui.compose.ActionLambda

private suspend fun PointerInputScope.TapGestureHandler(
    onTap: () -> Unit,
    isPlaying: MutableState<Boolean>,
    item: TheaterFeedItem,
    longPressState: MutableState<*>,
    tapState: MutableState<*>,
    tapState2: MutableState<*>
) {
    detectTapGestures(
        onDoubleTap = ActionLambda(9, onTap, isPlaying),
        onLongPress = ActionLambda(10, item, longPressState),
        onTap = TapCallback(5, item, tapState, tapState2)
    )
}
