/*
 * Draws the body of a comic card: the cover image fills the card, cropped to fit, and a
 * translucent chapter-count badge sits over the top-right corner. Box stacks its children in call
 * order, so the badge is drawn after the image and appears above it.
 */
package app.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose2.EncryptedImage
import com.elrovan.data.model.Comic

/**
 * Card content of DiscoverComicItem: a Box with the cover image and a chapter-count badge.
 */
class ComicCardContent(
    private val comic: Comic
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Box {
            EncryptedImage(comic.cover, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // Rounding only the bottom-start corner lets the badge sit flush against the card's
            // top and end edges.
            Surface(
                color = Color.Black.copy(alpha = 0.6f),
                shape = RoundedCornerShape(bottomStart = 12.dp),
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                // The chapter count is placed ahead of a fixed one-character suffix, in small
                // white text.
                Text("${comic.totalChapters}\u8bdd", Modifier.padding(horizontal = 8.dp, vertical = 4.dp), color = Color.White, fontSize = 10.sp)
            }
        }
    }
}
