/*
 * Draws the pieces of a ranking list: grey skeleton blocks while loading, a podium for the top
 * three, and one row per item from rank 4 on. The podium takes the ranked list, casts its first
 * three entries to RankItem and lays them out second, first, third, each through podiumPlace. The
 * later rows take their fields as separate arguments. Covers load through EncryptedImage with a
 * comic id or a drama id, and heat counts go through formatCount.
 */
package app.rank.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryGradientStart
import app.ui.compose2.EncryptedImage

/** Grey placeholder block of the given size in dp, shown while a ranking loads. */
@Composable
fun skeletonBox(width: Int, height: Int) = app.ui.compose2.skeletonBox(Modifier.size(width.dp, height.dp))

/** Top three as a podium: second, first, third; a tap passes the RankItem on. */
@Composable
fun podiumSection(items: List<Any>, onItemClick: (Any) -> Unit) {
    // Every entry taken must be a RankItem, or the cast throws ClassCastException; a list shorter
    // than three gives fewer places.
    val top = items.take(3).map { it as RankItem }
    // Bottom alignment lines the places up at their feet, so the taller first-place cover stands
    // above the two beside it.
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Bottom) {
        // The order 1, 0, 2 puts rank one in the middle. The filter drops indices past the list,
        // so two items show second then first, and one item shows first alone.
        listOf(1, 0, 2).filter { it < top.size }.forEach { i ->
            Box(Modifier.weight(1f)) {
                // Index 0 (rank 1) gets a 96×140 dp cover, an 18 sp number and a bold title;
                // indices 1 and 2 get 80×110 dp and 15 sp. The colour list is indexed by i, so it
                // needs one entry per place.
                podiumPlace(top[i], i + 1, if (i == 0) 140 else 110, if (i == 0) 96 else 80,
                    listOf(0xFFFFC107, 0xFFB0BEC5, 0xFFCD7F32)[i], if (i == 0) 18 else 15, i == 0) { onItemClick(top[i]) }
            }
        }
    }
}

/** One podium step: cover of coverWidth dp, rank badge in the medal color (packed ARGB), title, heat. */
@Composable
fun podiumPlace(item: RankItem, rank: Int, coverHeight: Int, coverWidth: Int, color: Long, rankSize: Int, first: Boolean, onClick: () -> Unit) {
    // The whole column is the tap target, so the number, cover and text all open the item.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("$rank", color = Color(color), fontSize = rankSize.sp, fontWeight = FontWeight.Bold)
        Box(Modifier.size(coverWidth.dp, coverHeight.dp).clip(RoundedCornerShape(10.dp))) {
            // The image fills the box at the cover height, and the box's rounded clip shapes it.
            EncryptedImage(url = item.cover, contentDescription = item.title, modifier = Modifier.fillMaxWidth().height(coverHeight.dp),
                comicId = item.comicId, dramaId = item.dramaId)
        }
        Text(item.title, maxLines = 1, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center,
            fontWeight = if (first) FontWeight.Bold else FontWeight.Medium, fontSize = 13.sp)
        // A viewCount of 12345 shows as "1.2万 热度".
        Text("${formatCount(item.viewCount)} 热度", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
    }
}

/** A ranking row from rank 4 on: rank, cover, title, category / status / episode count, heat. */
@Composable
fun enhancedRankItem(rank: Int, title: String, coverUrl: String, viewCount: Long, episodeCount: Int, episodeSuffix: String,
                     categoryName: String?, serialStatus: Int?, isComic: Boolean, contentId: Long, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // A fixed 32 dp rank column keeps covers and titles aligned whether the rank has one digit
        // or three.
        Text("$rank", Modifier.width(32.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Box(Modifier.size(60.dp, 80.dp).clip(RoundedCornerShape(8.dp))) {
            // isComic picks which id carries contentId and sets the other to 0; for example, a
            // drama with contentId 42 passes comicId 0 and dramaId 42.
            EncryptedImage(url = coverUrl, contentDescription = title, modifier = Modifier.size(60.dp, 80.dp),
                comicId = if (isComic) contentId else 0L, dramaId = if (isComic) 0L else contentId)
        }
        Column(Modifier.weight(1f).padding(start = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, maxLines = 2, overflow = TextOverflow.Ellipsis, fontWeight = FontWeight.SemiBold, fontSize = 15.sp)
            // Status 1 reads 连载中 and any other non-null value reads 已完结; null leaves the status
            // out.
            val status = when (serialStatus) { null -> null; 1 -> "连载中"; else -> "已完结" }
            // listOfNotNull skips a missing category or status, so a null category, status 1 and
            // 12 chapters with suffix 话 give "连载中 · 共12话".
            Text(listOfNotNull(categoryName, status, "共$episodeCount$episodeSuffix").joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
            // Heat is set in the accent colour on a 10% tint of it, with the padding applied
            // inside the background.
            Text("${formatCount(viewCount)} 热度", color = primaryGradientStart, fontSize = 12.sp,
                modifier = Modifier.background(primaryGradientStart.copy(alpha = 0.1f), RoundedCornerShape(4.dp)).padding(horizontal = 6.dp))
        }
    }
}
