/*
 * A player callback that does nothing with the ExoPlayer it receives.
 */
package theater

import androidx.media3.exoplayer.ExoPlayer

internal object NoOpPlayerAction : (ExoPlayer) -> Unit {
    override fun invoke(player: ExoPlayer) {
        // 忽略传入的播放器
    }
}
