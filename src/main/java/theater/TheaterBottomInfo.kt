/*
 * Draws the bottom text block of one theater page: a title row with a follow toggle, and an
 * episode line beneath it. It keeps no state of its own. Expansion comes in as a float and goes
 * out as a boolean through onExpandToggle, so the caller owns it and must pass the new value back.
 */
package theater

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.TheaterFeedItem

/**
 * 剧场单页底部信息：剧名（点按打开详情，长按先报 onLongPressStart）、追剧开关、集数行。
 * infoPanelExpanded 为 0 时剧名只占一行；点集数行切换展开。
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TheaterBottomInfo(
    item: TheaterFeedItem?,
    isFavorited: Boolean,
    onClickDrama: () -> Unit,
    onLongClickDrama: () -> Unit,
    onToggleFavorite: () -> Unit,
    isFavLoading: Boolean,
    infoPanelExpanded: Float,
    onExpandToggle: (Boolean) -> Unit,
    onLongPressStart: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no item nothing is drawn, so a page whose data has not arrived leaves an empty slot.
    if (item == null) return
    // Any value above 0 counts as expanded, so a caller animating from 0 to 1 shows the full title
    // as soon as the value leaves 0.
    val expanded = infoPanelExpanded > 0f
    Column(modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A weight without fill lets a short title take only its own width while a long one
            // leaves room for the toggle. A null title shows as empty text.
            Text(item.dramaTitle ?: "", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold,
                maxLines = if (expanded) Int.MAX_VALUE else 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, fill = false).combinedClickable(onClick = onClickDrama, onLongClick = { onLongPressStart(); onLongClickDrama() }))
            Spacer(Modifier.width(10.dp))
            // The toggle is disabled while isFavLoading is set, which blocks a second tap before
            // the first result returns.
            Surface(onClick = onToggleFavorite, enabled = !isFavLoading, shape = RoundedCornerShape(16.dp), color = Color.White.copy(alpha = 0.2f)) {
                Text(if (isFavorited) "已追剧" else "追剧", color = Color.White, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp))
            }
        }
        // A tap sends the opposite of the current state, e.g. infoPanelExpanded 0f sends true.
        Text("第${item.episodeNum}集", color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp,
            modifier = Modifier.clickable { onExpandToggle(!expanded) })
    }
}
