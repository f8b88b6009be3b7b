/*
 * Shows a feed item's poster inside an AnimatedVisibility content block. The image fills the
 * available space on a black background and is fitted whole, without cropping.
 */
package theater

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import app.ui.compose2.EncryptedImage
import com.elrovan.data.model.TheaterFeedItem

internal class VideoPosterContent(
    private val item: TheaterFeedItem
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // The thumbnail is preferred; the cover is used only when the thumbnail is null.
        EncryptedImage(url = item.thumbnail ?: item.cover, modifier = Modifier
                .fillMaxSize()
                .background(Color.Black), contentScale = ContentScale.Fit)
    }
}
