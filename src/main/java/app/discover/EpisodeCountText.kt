/*
 * Draws a drama's total episode count as small white text padded 8 dp horizontally and 4 dp
 * vertically, with the count followed by a unit character.
 */
package app.discover

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Drama

internal class EpisodeCountText(private val drama: Drama) {
    @Composable
    fun content() {
        // For a drama with 12 episodes, the text is "12集".
        Text(text = "${drama.totalEpisodes}集", modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), color = Color.White, fontSize = 10.sp)
    }

}
