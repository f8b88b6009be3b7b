/*
 * Draws the ranked cards of the search landing: a titled grid section with three cards to a row,
 * and the covers of a top-ten row. The top-ten and heat cards build on the private rankCover.
 * rankCover stacks a clipped cover, a badge drawn over it, the title and an optional second line.
 * The typealiases give SearchLambdas the other names its callers use.
 */
package app.search.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.rank.screen.formatCount
import app.theme.primaryGradientStart
import app.ui.compose2.EncryptedImage
import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama

/** The composable lambdas of the search screens (the same object under the name its callers use). */
typealias SearchComposableCache = SearchLambdas

/**
 * Both aliases name SearchLambdas itself, so members reached through either name are the same
 * ones.
 */
typealias SearchStaticItems = SearchLambdas

/**
 * A ranking section of the search landing: [label] and [title], then the ranked comics / dramas of
 * [items] and [extras] three to a row (the screen hands in the first six until 更多 is tapped;
 * [isExpanded] is the list's comic-tab flag). The header's button calls [onMoreClick] with the
 * title while [hasMore].
 */
@Composable
fun rankingGridSection(title: String, label: @Composable () -> Unit, items: List<Any>, extras: List<Any>, isExpanded: Boolean,
                       hasMore: Boolean, onItemClick: (Any) -> Unit, onMoreClick: (Any) -> Unit, changed: Int = 0) {
    // Entries from items come before those from extras. Anything that is neither Comic nor Drama
    // is dropped before chunking, so it leaves no gap in the grid.
    val all = (items + extras).filter { it is Comic || it is Drama }
    // With no entry left, nothing is drawn, header included.
    if (all.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            label()
            Text(title, Modifier.weight(1f), fontSize = 17.sp, fontWeight = FontWeight.Bold)
            // The button hands the section title, not an item, to onMoreClick.
            if (hasMore) TextButton(onClick = { onMoreClick(title) }) { Text("更多") }
        }
        // chunked(3) splits seven entries into rows of 3, 3 and 1.
        all.chunked(3).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                row.forEach { item ->
                    if (item is Comic) SearchLabelContent(item.title, item.cover, item.viewCount, true, item.id, { onItemClick(item) }, Modifier.weight(1f))
                    else if (item is Drama) SearchLabelContent(item.title, item.cover, item.viewCount, false, item.id, { onItemClick(item) }, Modifier.weight(1f))
                }
                // Weighted spacers fill out a short last row, so its cards keep the width of cards
                // in full rows; a row of one gets two spacers.
                repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** Cover of a top-10 row with its rank in the corner and the title below. */
@Composable
fun top10Card(rank: Int, title: String, cover: String, isComic: Boolean, id: Long, onClick: () -> Unit) {
    // A fixed width of 110 dp keeps the cards of the scrolling row the same size.
    rankCover(title, cover, isComic, id, onClick, Modifier.width(110.dp)) {
        // Ranks 1 to 3 get the accent background and later ranks a half-transparent black one.
        // Only the bottom-end corner is rounded, so the badge sits flush in the cover's top-start
        // corner.
        Text("$rank", Modifier.background(if (rank <= 3) primaryGradientStart else Color.Black.copy(alpha = 0.5f), RoundedCornerShape(bottomEnd = 8.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}

/** Grid cell of a ranking section: cover, title, heat. */
@Composable
fun rankGridCard(title: String, cover: String, viewCount: Long, isComic: Boolean, id: Long, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The card passes an empty badge and a heat line; a viewCount of 250000 reads "25.0万 热度".
    rankCover(title, cover, isComic, id, onClick, modifier, "${formatCount(viewCount)} 热度") {}
}

/**
 * Shared body of both cards: the caller's modifier sets the width, and the whole column is
 * clickable.
 */
@Composable
private fun rankCover(title: String, cover: String, isComic: Boolean, id: Long, onClick: () -> Unit, modifier: Modifier,
                      sub: String? = null, badge: @Composable () -> Unit) {
    Column(modifier.clickable(onClick = onClick), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // An aspect ratio of 0.75 gives a 110 dp wide card a cover about 147 dp tall, and the clip
        // rounds both the image and the badge.
        Box(Modifier.fillMaxWidth().aspectRatio(0.75f).clip(RoundedCornerShape(8.dp)), contentAlignment = Alignment.TopStart) {
            // isComic decides which id carries the value; the other is passed as 0.
            EncryptedImage(url = cover, contentDescription = title, modifier = Modifier.fillMaxSize(),
                comicId = if (isComic) id else 0L, dramaId = if (isComic) 0L else id)
            // The badge is drawn after the image, so it sits on top of it at the box's top-start
            // corner.
            badge()
        }
        Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        // A null sub leaves the second line out, as top10Card does.
        if (sub != null) Text(sub, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
    }
}
