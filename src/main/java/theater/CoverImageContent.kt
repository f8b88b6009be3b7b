/*
 * Shows a feed item's cover from item.cover through EncryptedImage, filling all the space it is
 * given and cropping the picture to keep its aspect ratio.
 */
package theater

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.ui.compose2.EncryptedImage
import com.elrovan.data.model.TheaterFeedItem

@Composable
private fun ColumnScope.CoverImageContent(
    item: TheaterFeedItem
) {
    EncryptedImage(url = item.cover, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
}
