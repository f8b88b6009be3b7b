/*
 * Renders a drama's total episode count, followed by the 集 suffix, as small white text.
 */
package app.search.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Drama

/** Episode-count label of a drama grid item. */
@Composable
@Suppress("Composable", "SpellCheckingInspection")
fun DramaEpisodeCountText(drama: Drama) {
    // The text has no background of its own, so this padding sets the label's size inside whatever
    // surface hosts it.
    Text(
        "${drama.totalEpisodes}集",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 10.sp
    )
}
