/*
 * Draws a round, translucent black 70dp badge with a centred white 40dp icon that shows pause
 * while playing and play otherwise. It extends AnimatedVisibilityScope, so it can only be called
 * inside an AnimatedVisibility block.
 */
package theater

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun AnimatedVisibilityScope.PlayPauseIcon(
    isPlaying: State<Boolean>
) {
    Box(
        modifier = Modifier.size(70.dp).background(Color.Black.copy(alpha = 0.4f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Reading isPlaying.value here ties both the icon and its accessibility label to the
        // state, so Compose redraws them whenever playback toggles.
        val imageVec = if (isPlaying.value) Icons.Default.Pause else Icons.Default.PlayArrow
        val value = if (isPlaying.value) "暂停" else "播放"
        Icon(imageVector = imageVec,
            contentDescription = value, tint = Color.White, modifier = Modifier.size(40.dp))
    }
}
