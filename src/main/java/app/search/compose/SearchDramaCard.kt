/*
 * Draws one search-result card for a Drama as three layers stacked in a Box: the cover image, a
 * top-right episode-count badge, and a bottom strip with the view count. The card takes no
 * modifier, so its size comes from the constraints its parent passes down.
 */
package app.search.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.rank.screen.formatCount
import app.ui.compose2.EncryptedImage
import com.elrovan.data.model.Drama

/**
 * Reads cover, id, title and viewCount straight from drama, and leaves the badge text to
 * DramaEpisodeCountText.
 */
@Composable
internal fun SearchDramaCard(drama: Drama) {
    // Box children draw in declaration order, so the image comes first and sits beneath both
    // overlays.
    Box {
        // The title doubles as the accessibility description, and Crop fills the area while
        // keeping the aspect ratio, clipping any overflow.
        EncryptedImage(
            url = drama.cover,
            dramaId = drama.id,
            contentDescription = drama.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Top-right badge
        Surface(
            modifier = Modifier.align(Alignment.TopEnd),
            shape = RoundedCornerShape(bottomStart = 12.dp),
            color = Color.Black.copy(alpha = 0.6f)
        ) { DramaEpisodeCountText(drama) }

        // Bottom overlay: view count
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))
                    )
                ).padding(horizontal = 8.dp, vertical = 6.dp)
        ) {
            // Centers the 12 dp eye icon vertically against the 10 sp count label.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon is decorative, so contentDescription is null and the count text carries
                // the meaning.
                Icon(
                    imageVector = Icons.Default.Visibility,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.White.copy(alpha = 0.8f)
                )
                Spacer(modifier = Modifier.width(3.dp))
                // formatCount turns the raw viewCount into display text, in the same 0.8-alpha
                // white as the icon.
                Text(
                    text = formatCount(drama.viewCount),
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 10.sp
                )
            }
        }
    }
}
