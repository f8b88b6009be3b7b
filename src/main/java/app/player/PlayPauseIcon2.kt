/*
 * Draws a 36 dp white icon whose image and spoken description follow isPlaying: the pause symbol
 * while playing, the play symbol otherwise.
 */
package app.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * isPlaying is fixed at construction, so a new instance is needed when playback changes.
 * PortraitPlayButton creates one on each recomposition.
 */
class PlayPauseIcon2(private val isPlaying: Boolean) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
            contentDescription = if (isPlaying) "暂停" else "播放",
            modifier = Modifier.size(36.dp),
            tint = Color.White
        )
    }
}
