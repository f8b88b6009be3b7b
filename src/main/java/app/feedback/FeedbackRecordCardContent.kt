/*
 * Draws the body of one feedback record card as a Compose column. The top row holds a title and an
 * optional chapter line beside a status badge, followed by a preview line and a footer with the
 * message count, update time and an action button. Tap and long press on the whole column, and the
 * footer button, all call the callbacks passed in. When isClosed is true, the column's clicks and
 * the button are both disabled.
 */
package app.feedback

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrovan.data.model.FeedbackRecord

/**
 * Holds one record and its callbacks. invoke is composable, so it can only be called during
 * composition.
 */
class FeedbackRecordCardContent(
    val isClosed: Boolean,
    val onLongClick: () -> Unit,
    val onClick: () -> Unit,
    val record: FeedbackRecord,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // enabled = !isClosed turns off both tap and long press together, so neither callback
        // fires from the card body for a closed record.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    onClick = onClick,
                    onLongClick = onLongClick,
                    enabled = !isClosed,
                )
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // weight(1f) gives the title column the width left over after the badge, so a long
                // title wraps instead of pushing the badge out of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // The title falls back only when cartoonName is null or blank. A record with
                    // cartoonId and chapterId both at or below zero shows "意见反馈", otherwise
                    // "书籍纠错". For example, cartoonId 0 with chapterId 12 gives the second label.
                    Text(
                        text = record.cartoonName.takeIf { !it.isNullOrBlank() } ?: when (record.feedbackType) {
                            else -> if (record.cartoonId <= 0L && record.chapterId <= 0L) "意见反馈" else "书籍纠错"
                        },
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    if (!record.chapterName.isNullOrBlank()) {
                        Text(
                            text = "章节：${record.chapterName}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp,
                        )
                    }
                }
                // The badge takes only the status, so it looks the same whether or not the card is
                // closed.
                FeedbackStatusBadge(record.status)
            }
            // The preview prefers the official reply over the user's own content. If both are null
            // or blank, a fixed placeholder is shown.
            Text(
                text = if (!record.reply.isNullOrBlank()) {
                    "官方回复：${record.reply}"
                } else if (!record.content.isNullOrBlank()) {
                    "我的留言：${record.content}"
                } else {
                    "暂无会话内容"
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
                lineHeight = 19.sp,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = "共 ${record.messageCount} 条消息",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(
                        text = formatTimestamp(record.updatedAt),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 11.sp,
                    )
                    // The button triggers the same action as a long press on the card
                    TextButton(
                        onClick = onLongClick,
                        enabled = !isClosed,
                    ) {
                        ChipClickListener(isClosed = isClosed)
                    }
                }
            }
        }
    }
}
