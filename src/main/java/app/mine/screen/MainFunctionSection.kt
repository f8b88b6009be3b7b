/*
 * Lays out the optional function rows of the mine screen in a column, showing each group only when
 * its flag is set. Dividers go only between rows that are visible. The comic flag controls two
 * rows together, the comic history row and the cache row, and the cache row has no flag of its
 * own.
 */
package app.mine.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CardGiftcard
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun ColumnScope.MainFunctionSection(
    showHistory: Boolean,
    onHistoryClick: () -> Unit,
    showComic: Boolean,
    onComicClick: () -> Unit,
    onCacheClick: () -> Unit,
    showTask: Boolean,
    onTaskClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top) {
        if (showHistory) {
            functionItem(
                icon = Icons.Outlined.History,
                iconTint = Color(0xFF5C6BC0),
                title = "漫剧历史",
                subtitle = "继续上次的漫剧",
                onClick = onHistoryClick
            )
        }
        if (showComic) {
            // Adds a divider only when a history row sits above, so the column never starts with a
            // divider.
            if (showHistory) functionDivider()
            functionItem(
                icon = Icons.Outlined.MenuBook,
                iconTint = Color(0xFF42A5F5),
                title = "漫画历史",
                subtitle = "继续上次的漫画",
                onClick = onComicClick
            )
            // Within the comic group, the comic row and the cache row are always separated.
            functionDivider()
            functionItem(
                icon = Icons.Outlined.CloudDownload,
                iconTint = Color(0xFF00ACC1),
                title = "我的缓存",
                subtitle = "离线阅读管理",
                onClick = onCacheClick
            )
        }
        if (showTask) {
            // Adds a divider after any earlier row. When all three flags are false, the column is
            // empty.
            if (showComic || showHistory) functionDivider()
            functionItem(
                icon = Icons.Outlined.CardGiftcard,
                iconTint = Color(0xFFFF7043),
                title = "任务广场",
                subtitle = "看视频免漫画阅读页激励",
                onClick = onTaskClick
            )
        }
    }
}
