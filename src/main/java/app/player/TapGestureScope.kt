/*
 * Installs tap handling on a pointer input scope. Double taps go to LazyListContentLambda and
 * single taps go to PlayerGestureHandler, and both share the MutableState holders and the
 * Animatable that the caller owns.
 */
package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.downloads.LazyListContentLambda
import kotlinx.coroutines.CoroutineScope

class TapGestureScope(
    private val isPressed: MutableState<Boolean>,
    private val isSeeking: MutableState<Boolean>,
    private val playerState: CoroutineScope,
    private val isLongPressed: MutableState<Boolean>,
    private val showOverlay: MutableState<Boolean>,
    private val lastTapPosition: MutableState<Offset>,
    private val offsetAnimatable: Animatable<Float, *>,
    private val seekPosition: MutableState<Float>
) {

    suspend operator fun PointerInputScope.invoke() {
        // detectTapGestures keeps waiting for taps until the pointer input is cancelled, so this
        // call does not return while the area is active. The double-tap handler also receives this
        // PointerInputScope and the playerState coroutine scope.
        detectTapGestures(
            onDoubleTap = LazyListContentLambda(isPressed, isSeeking, this, playerState, isLongPressed, showOverlay, lastTapPosition, offsetAnimatable),
            onTap = PlayerGestureHandler(isPressed, seekPosition, 0)
        )
    }
}
