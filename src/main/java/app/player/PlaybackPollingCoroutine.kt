/*
 * While playback is on, every 500 ms this copies the player's position and duration into state,
 * saves progress at most every ten seconds, and tries an auto-unlock.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.delay

suspend fun PlaybackPollingCoroutine(
    viewModel: PlayerViewModel,
    isPlaying: MutableState<Boolean>,
    currentPlayer: MutableState<ExoPlayer?>,
    currentPosition: MutableState<Long>,
    totalDuration: MutableState<Long>,
    lastProgressSaveTime: MutableState<Long>
) {
    while (isPlaying.value) {
        currentPlayer.value?.let { player ->
            currentPosition.value = player.currentPosition
            // ExoPlayer reports an unknown duration as a negative value; the clamp keeps the
            // stored total at 1 or more.
            totalDuration.value = player.duration.coerceAtLeast(1L)
            val now = System.currentTimeMillis()
            if (now - lastProgressSaveTime.value >= 10_000L && currentPosition.value > 0) {
                lastProgressSaveTime.value = now
                // Sent in whole seconds, so 12345 ms becomes 12.
                viewModel.startEpisodeTracking((currentPosition.value / 1000).toInt())
            }
        }
        // 播放中每 500ms 调用一次 tryAutoUnlock
        if (isPlaying.value) {
            viewModel.tryAutoUnlock(true)
        }
        delay(500)
    }
}
