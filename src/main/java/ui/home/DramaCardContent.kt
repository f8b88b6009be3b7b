/*
 * Renders a drama card's artwork: the drama's cover, cropped to fill a Box and described by its
 * title, with a translucent black badge pinned top-right that shows DramaEpisodeBadge for the same
 * drama.
 */
package ui.home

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

class DramaCardContent(private val drama: Drama) {
    @Composable

    fun ColumnScope.Content() {
        Box(Modifier) {
            EncryptedImage(url = drama.cover, contentDescription = drama.title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // The Surface comes after the image so it draws on top of it; only its bottom-start
            // corner is rounded (12dp), so the badge sits flush against the top and right edges.
            Surface(
                modifier = Modifier.align(Alignment.TopEnd),
                shape = RoundedCornerShape(topEnd = 0.dp, topStart = 0.dp, bottomEnd = 0.dp, bottomStart = 12.dp),
                color = Color.Black.copy(alpha = 0.6f),
            ) { DramaEpisodeBadge(drama)() }
        }

    }

}
