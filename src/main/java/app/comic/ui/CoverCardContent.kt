/*
 * Shows a comic's cover through EncryptedImage, filling the available space and cropping to fit,
 * with the title as content description and the given placeholder color.
 */
package app.comic.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import app.ui.compose2.EncryptedImage
import com.elrovan.data.model.Comic

@Composable
fun ColumnScope.CoverCardContent(comic: Comic, placeholderColor: Color) {
    EncryptedImage(
        url = comic.cover,
        placeholderColor = placeholderColor,
        contentDescription = comic.title,
        mod = Modifier.fillMaxSize(),
        ct = ContentScale.Crop
    )
}
