/*
 * One callback class whose mode decides what its two state holders contain. Mode 0 treats them as
 * lock and controls-visible flags and toggles visibility on a tap unless locked. Modes 1 to 3
 * store true and a float. Any other mode binds a PlayerView to the ExoPlayer in the first holder
 * and sets its resize mode from the float in the second.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

class PlayerGestureHandler(private val gestureLocked: MutableState<Any?>, private val controlsVisible: MutableState<Any?>, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                p1 as Offset
                if (readBooleanValue2(gestureLocked)) {
                    return
                } else {
                    controlsVisible.value = !(controlsVisible.value as Boolean)
                }
            }
            // A non-Float argument here throws ClassCastException.
            1, 2, 3 -> invoke((p1 as Float))
            else -> {
                (p1 as PlayerView).let { view ->
                    view.player = (gestureLocked.value as ExoPlayer)
                    // For example, 1.5 gives FIT, 0.5 gives ZOOM, and 0 or below leaves the resize
                    // mode unchanged.
                    if ((controlsVisible.value as Float) > 0f) {
                        view.resizeMode = if ((controlsVisible.value as Float) > 1f) {
                            AspectRatioFrameLayout.RESIZE_MODE_FIT
                        } else {
                            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        }
                    }
                }
            }
        }
    }

    operator fun invoke(f: Float) {
        gestureLocked.value = true
        controlsVisible.value = f
    }

}
