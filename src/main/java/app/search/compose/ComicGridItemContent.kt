/*
 * Stacks three layers in one Box: the cover image filling the card, a translucent badge pinned to
 * the top-end corner whose content comes from ChapterCountLabelLambda, and a gradient strip along
 * the bottom holding an eye icon and the formatted view count. It reads only the passed Comic and
 * holds no state of its own.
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
import com.elrovan.data.model.Comic

/** Card content of a comic grid item: cover, top-end badge and a bottom view-count overlay. */
@Composable
fun androidx.compose.foundation.layout.ColumnScope.ComicGridItemContent(comic: Comic) {
    // Box children draw in declaration order, so the badge and the bottom strip always paint over
    // the cover.
    Box(modifier = Modifier) {
        // Crop keeps the cover's aspect ratio and fills the card, cutting off whatever overflows
        // the bounds.
        EncryptedImage(
            url = comic.cover,
            comicId = comic.id,
            contentDescription = comic.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Only the bottom-start corner is rounded, so the badge sits flush against the card's top
        // and end edges.
        Surface(
            modifier = Modifier.align(Alignment.TopEnd),
            shape = RoundedCornerShape(bottomStart = 12.dp),
            color = Color.Black.copy(alpha = 0.6f)
        ) { ChapterCountLabelLambda(comic)() }
        // The gradient runs from transparent to 60% black downward, darkening only the area behind
        // the count text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))
                    )
                )
                .padding(horizontal = 8.dp, vertical = 6.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null contentDescription makes the icon decorative for accessibility; the count
                // text beside it carries the meaning.
                Icon(
                    Icons.Default.Visibility,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.White.copy(alpha = 0.8f)
                )
                // Keeps a 3 dp gap between the eye icon and the number.
                Spacer(Modifier.width(3.dp))
                // The text uses the same 0.8 alpha white as the icon, so both read as one unit.
                Text(
                    text = formatCount(comic.viewCount),
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 10.sp
                )
            }
        }
    }
}
