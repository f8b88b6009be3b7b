/*
 * Renders an episode range as padded 13 sp text, for example start 1 and end 30 become "1-30".
 */
package app.player

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class EpisodeRangeLabel(private val startEpisode: Int, private val endEpisode: Int, private val selected: Boolean) {
    @Composable
    operator fun invoke() {
        Text(
            text = "$startEpisode-$endEpisode",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = if (selected) Color.White else Color.White.copy(alpha = 0.6f),
            fontSize = 13.sp
        )
    }
}
