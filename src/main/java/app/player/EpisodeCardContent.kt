/*
 * Draws an episode card's cover from imageUrl through EncryptedImage, filling the available space
 * and cropping any overflow to keep its aspect ratio.
 */
package app.player

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.ui.compose2.EncryptedImage

@Composable
internal fun ColumnScope.EpisodeCardContent(imageUrl: String, imageId: Long) {
    EncryptedImage(imageUrl, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
}
