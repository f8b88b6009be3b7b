/*
 * Renders a recommendation card with a cropped, fixed-height cover image above a padded block
 * holding the title and a status line.
 */
package app.reader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose2.EncryptedImage
import com.elrovan.data.model.Comic

/** 漫画推荐卡片内容 */
@Composable
fun ReadEndComicCardContent(comic: Comic) {
    // Top arrangement stacks the cover first, then the text block beneath it.
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        // The box fixes the cover at 172 dp tall across the full card width, so cards line up
        // whatever the source image size.
        Box(modifier = Modifier.fillMaxWidth().height(172.dp)) {
            // Crop scaling fills the box and trims edges that overflow its aspect ratio; the title
            // doubles as the accessibility description.
            EncryptedImage(
                url = comic.cover,
                comicId = comic.id,
                contentDescription = comic.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        // 10 dp padding insets the text, and 4 dp spacing separates the title from the status.
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The title is limited to one line and ellipsized, so long names cannot make the card
            // taller.
            Text(
                text = comic.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The status uses the muted variant color and a smaller size so it reads below the
            // title.
            Text(
                text = comic.statusText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
            )
        }
    }
}
