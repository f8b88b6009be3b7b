/*
 * Polls the ExoPlayer every 500 ms while isPlaying is true, copying its position into positionMs
 * and passing progress to onProgress as episode id plus whole seconds; a null player just skips
 * that pass.
 */
package theater

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.elrovan.data.model.TheaterFeedItem
import kotlinx.coroutines.delay

internal suspend fun PlaybackProgressLoop(
    isPlaying: MutableState<Boolean>,
    player: MutableState<ExoPlayer?>,
    item: TheaterFeedItem,
    onProgress: (Long, Int) -> Unit,
    positionMs: MutableState<Long>,
    lastReportTime: MutableState<Long>
) {
    while (isPlaying.value) {
        val p = player.value
        if (p != null) {
            positionMs.value = p.currentPosition
            val now = System.currentTimeMillis()
            // Report progress (in seconds) at most every 10 seconds
            if (now - lastReportTime.value >= 10_000L && positionMs.value > 0L) {
                if (item.episodeId > 0L) {
                    lastReportTime.value = now
                    // Integer division gives whole seconds, e.g. 65,432 ms reports 65; episodes
                    // with id 0 or below never report.
                    onProgress(item.episodeId, (positionMs.value / 1000).toInt())
                }
            }
        }
        delay(500)
    }
}
