/*
 * Renders one clickable stats card. Its title uses the comic label only when showComicHistory is
 * true and showHistory is false, and the other label otherwise.
 */
package app.mine.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.MineHistoryItem(
    showComicHistory: Boolean,
    showHistory: Boolean,
    onHistoryClick: () -> Unit,
    onActionClick: () -> Unit
) {
    clickableStatsCard(
        if (showComicHistory && !showHistory) "漫画历史" else "漫剧历史",
        onHistoryClick,
        onActionClick
    )
}
