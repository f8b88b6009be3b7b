/*
 * An endless polling loop that runs every 200 ms. While the player is playing or buffering, it
 * copies the player's position and duration into Compose state and derives a progress fraction
 * clamped to 0..1. While draggingState is set, progress is left alone, but position and duration
 * still update.
 */
package theater

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PlaybackProgressPoller(
    private val playerState: MutableState<ExoPlayer?>,
    private val positionState: MutableState<Long>,
    private val durationState: MutableState<Long>,
    private val draggingState: MutableState<Boolean>,
    private val progressState: MutableState<Float>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val player = playerState.value
            if (player != null && (player.isPlaying || player.playbackState == Player.STATE_BUFFERING)) {
                positionState.value = player.currentPosition
                // Duration is floored at 1 so the division below never divides by zero. For
                // example, an unknown negative duration becomes 1, and a position of 3000 then
                // gives 3000, which is clamped to 1.
                durationState.value = player.duration.coerceAtLeast(1L)
                if (!draggingState.value) {
                    progressState.value =
                        (positionState.value.toFloat() / durationState.value).coerceIn(0f, 1f)
                }
            }
            // The loop exits only through coroutine cancellation, which this delay observes.
            delay(200L)
        }
    }
}
