/*
 * Draws a small season-episode label in 12sp text, white when selected and in the theme's
 * onSurfaceVariant color otherwise.
 */
package app.player

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class EpisodeLabelText(
    val seasonIndex: Int,
    val episodeIndex: Int,
    val selected: Boolean
) {
    @Composable
    operator fun invoke() {
        // With seasonIndex 1 and episodeIndex 3 the label reads 1-3, because the indices are
        // printed as given with no offset.
        val text = "$seasonIndex-$episodeIndex"
        Text(
            text = text,
            color = if (selected) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
        )
    }
}
