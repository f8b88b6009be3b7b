/*
 * Returns column content that fills its space with the comic's cover through EncryptedImage,
 * cropping to fill. It passes the comic id along with the cover URL and uses the title as content
 * description.
 */
package app.comic.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.ui.compose2.EncryptedImage
import com.elrovan.data.model.Comic

private fun comicCoverCard(comic: Comic): @Composable ColumnScope.() -> Unit =
    {
        EncryptedImage(
            url = comic.cover,
            comicId = comic.id,
            contentDescription = comic.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
