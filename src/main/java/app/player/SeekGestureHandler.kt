/*
 * Seeks the player 10 seconds back or forward depending on which half of the screen the gesture
 * offset falls in. It then writes the new position, a "-10s" or "+10s" label and the offset into
 * shared state, and launches a coroutine that passes the animatable and label state to
 * PulseAnimationJob.
 */
package app.player

import android.content.res.Resources
import androidx.compose.ui.geometry.Offset
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.launch

class SeekGestureHandler(
    private val playerState: androidx.compose.runtime.MutableState<ExoPlayer?>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val positionState: androidx.compose.runtime.MutableState<Long>,
    private val labelState: androidx.compose.runtime.MutableState<String?>,
    private val offsetState: androidx.compose.runtime.MutableState<Offset>,
    private val indicatorAnimatable: androidx.compose.animation.core.Animatable<Float, *>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Does nothing while no player is attached.
        val p = playerState.value ?: return
        // This is the system display width, not the composable's width; on a 1080 px screen, x
        // below 540 seeks back.
        val width = Resources.getSystem().displayMetrics.widthPixels
        val seekText: String
        if (offset.x < width / 2) {
            // Clamped at zero, so a position of 4000 ms goes to 0 rather than -6000.
            val nt = (p.currentPosition - 10_000L).coerceAtLeast(0L)
            p.seekTo(nt)
            positionState.setLongValue(nt)
            seekText = "-10s"
        } else {
            val nt = (p.currentPosition + 10_000L).coerceAtMost(p.duration)
            p.seekTo(nt)
            positionState.setLongValue(nt)
            seekText = "+10s"
        }
        labelState.value = seekText
        offsetState.value = offset
        scope.launch { PulseAnimationJob(indicatorAnimatable, labelState) }
    }
}
