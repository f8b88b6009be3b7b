/*
 * Draws the inside of one episode chip, with the episode number centered in a Box and an optional
 * small lock badge pinned to the top-end corner. Color and weight of the number show selection and
 * whether the episode falls in the free range. The caller alone decides through showLock whether
 * the lock appears.
 */
package app.elrovan.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrovan.data.model.Episode

@Composable
internal fun EpisodeChipContent(
    episode: Episode,
    isSelected: Boolean,
    freeEpisodes: Int?,
    showLock: Boolean
) {
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = "${episode.episodeNum}",
            color = when {
                // Selection is checked first, so a selected episode inside the free range is still
                // white.
                isSelected -> Color.White
                // The comparison is inclusive, so with freeEpisodes = 3 episodes 1 to 3 get
                // onSurface. A null count sends every unselected chip to onSurfaceVariant.
                freeEpisodes != null && episode.episodeNum <= freeEpisodes -> MaterialTheme.colorScheme.onSurface
                else -> MaterialTheme.colorScheme.onSurfaceVariant
            },
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
        )
        // showLock is not compared with freeEpisodes here, so a chip in the free range still shows
        // the lock if the caller passes true.
        if (showLock) {
            // The padding comes after size, so it shrinks the drawn glyph to 6 dp inside the 10 dp
            // box instead of enlarging it.
            Icon(
                imageVector = Icons.Default.Lock,
                contentDescription = null,
                modifier = Modifier
                    .size(10.dp)
                    .align(Alignment.TopEnd)
                    .padding(2.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
