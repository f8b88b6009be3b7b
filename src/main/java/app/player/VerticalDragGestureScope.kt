/*
 * Sets up vertical drag handling on a pointer input scope. The start, end, cancel and per-drag
 * callbacks share the gesture type, level and indicator state.
 */
package app.player

import android.content.Context
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.feedback.ComposeAction
import app.message.ui.MessageListLambda
import app.mine.screen.StateUpdateLambda

class VerticalDragGestureScope(
    private val isLocked: MutableState<Boolean>,
    private val context: Context,
    private val gestureType: MutableState<String>,
    private val level: MutableState<Float>,
    private val showIndicator: MutableState<Boolean>
) {

    suspend operator fun PointerInputScope.invoke() {
        // isLocked is read only once, when this block runs. If it is true, the function returns
        // and this block handles no drags.
        if (!isLocked.value) {
            // The arguments are positional: start, end, cancel, then the per-drag callback. End
            // and cancel both update showIndicator.
            detectVerticalDragGestures(
                MessageListLambda(this, context, gestureType, level, showIndicator),
                StateUpdateLambda(showIndicator, 1),
                StateUpdateLambda(showIndicator, 2),
                ComposeAction(context, level, gestureType, 3)
            )
        }
    }
}
