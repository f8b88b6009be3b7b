/*
 * Draws a drama cover that fills its box, cropped to fit, with a translucent black badge pinned to
 * the top-end corner that shows the episode count.
 */
package app.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.compose2.EncryptedImage
import com.elrovan.data.model.Drama

@Composable
internal fun ColumnScope.DramaCoverCard(
    drama: Drama
) {
    Box {
        EncryptedImage(url = drama.cover, contentDescription = drama.title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // Only the bottom-start corner is rounded, because the badge's top and end sides lie along
        // the card's own edges.
        Surface(
            modifier = Modifier.align(Alignment.TopEnd),
            shape = RoundedCornerShape(bottomStart = 12.dp),
            color = Color.Black.copy(alpha = 0.6f)
        ) {
            // EpisodeCountText is built for this drama and its content composable is called
            // directly inside the badge.
            EpisodeCountText(drama).content()
        }
    }
}
