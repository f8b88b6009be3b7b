/*
 * Commits a slider drag by turning the slider fraction into a position in the current player's
 * media and recording it in seeking. It then seeks the player there and clears dragging. Both kind
 * branches run the same steps.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class SeekAndDismissAction(
    val playerState: MutableState<ExoPlayer?>,
    val sliderState: MutableState<Float>,
    val seeking: MutableState<Long>,
    val dragging: MutableState<Boolean>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val player = playerState.value
                if (player != null) {
                    // A slider value of 0.5 on a 600000 ms duration gives 300000, because the
                    // Float product is truncated to Long.
                    val newPos = (sliderState.value * player.duration).toLong()
                    seeking.value = newPos
                    player.seekTo(newPos)
                }
                // dragging is cleared even when no player is set.
                dragging.value = false
            }
            else -> {
                val player = playerState.value
                if (player != null) {
                    val newPos = (sliderState.value * player.duration).toLong()
                    seeking.value = newPos
                    player.seekTo(newPos)
                }
                dragging.value = false
            }
        }
    }
}
