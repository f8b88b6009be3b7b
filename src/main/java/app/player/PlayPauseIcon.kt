/*
 * Returns a composable lambda drawing a 40 dp white icon: pause while playing, play otherwise, so
 * it shows the action a tap would take.
 */
package app.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

fun PlayPauseIcon(playing: Boolean) =
    @Composable {
        Icon(
            if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
            if (playing) "暂停" else "播放",
            modifier = Modifier.size(40.dp),
            tint = Color.White
        )
    }
