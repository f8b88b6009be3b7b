/*
 * Shows a comic's view count, favorite count and serial status as three icon-and-text columns
 * inside a card, and supplies formatCount to shorten large numbers. Both counts pass through
 * formatCount before display. The third column takes its icon, text color and subtitle from
 * isSerial, statusText, latestChapter and totalChapters of the same Comic.
 */
package app.comic.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Update
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrovan.data.model.Comic

/**
 * 信息数据卡片（浏览/收藏/更新状态）。
 */
@Composable
internal fun comicInfoSection(comic: Comic) {
    Card {
        // SpaceEvenly gives the three columns equal gaps across the full card width, so adding or
        // removing a column re-spaces the others.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The icons pass null as content description, so only the Text labels under them
                // carry meaning for accessibility.
                Icon(Icons.Default.Visibility, null, Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
                Spacer(Modifier.height(4.dp))
                Text(formatCount(comic.viewCount), fontSize = 15.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurface)
                Text("人气", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(Icons.Outlined.FavoriteBorder, null, Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
                Spacer(Modifier.height(4.dp))
                Text(formatCount(comic.favoriteCount), fontSize = 15.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurface)
                Text("收藏", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Serial comics get the update icon and finished ones the check icon; the same
                // isSerial test picks the status text color below.
                Icon(
                    if (comic.isSerial) Icons.Default.Update else Icons.Default.CheckCircle,
                    null,
                    Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(Modifier.height(4.dp))
                // While serial, the status uses the theme primary color; otherwise it is a fixed
                // green that does not follow the theme.
                Text(
                    comic.statusText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (comic.isSerial) MaterialTheme.colorScheme.primary else Color.Green
                )
                // When latestChapter is null, the subtitle is built from totalChapters instead, so
                // 120 chapters gives a label ending in 120.
                Text(
                    comic.latestChapter ?: "更新至${comic.totalChapters}话",
                    fontSize = 11.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/** 12345 → "1.2万", 123456789 → "1.2亿"; smaller counts as they are. */
internal fun formatCount(count: Long): String = when {
    // Locale.US keeps a dot as the decimal separator on any device locale, and %.1f rounds, so
    // 150_000_000 becomes 1.5 before the unit.
    count >= 100_000_000L -> String.format(java.util.Locale.US, "%.1f亿", count / 100_000_000.0)
    // Ranges are checked from the largest down, so 12_345 / 10_000.0 = 1.2345 shows as 1.2, and
    // 99_999 rounds up to 10.0 in this unit. Counts below 10_000, including negatives, fall to the
    // plain toString branch.
    count >= 10_000L -> String.format(java.util.Locale.US, "%.1f万", count / 10_000.0)
    else -> count.toString()
}
