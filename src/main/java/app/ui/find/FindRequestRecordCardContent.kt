/*
 * Draws the body of one find-request card: the name with its status badge, an optional keyword
 * line, a summary of the conversation, and a footer with the message count, the update time and a
 * reply button. A long press and the button both call onReply, and both are disabled while
 * replying is true.
 */
package app.ui.find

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
import app.feedback.FeedbackReplyAction
import com.elrovan.data.model.FindCartoonRecord

@Composable
internal fun ColumnScope.FindRequestRecordCardContent(
    replying: Boolean,
    onReply: () -> Unit,
    onOpenReply: () -> Unit,
    record: FindCartoonRecord,
) {
    // A tap calls onOpenReply and a long press calls onReply. Because enabled is !replying,
    // neither gesture fires while a reply is running.
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .combinedClickable(enabled = !replying, onLongClick = onReply, onClick = onOpenReply)
                .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the name the remaining width, so the status badge stays at the
            // right edge.
            Text(
                text = record.name,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            FindRequestStatusBadge(record.status)
        }
        // This line is left out when the keyword is null, empty or only whitespace.
        if (!record.keyword.isNullOrBlank()) {
            Text(
                text = "补充：${record.keyword}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
            )
        }
        // Shows the first non-blank of reply and content, each with its own prefix, or else a
        // fixed placeholder. For example, reply = "  " with content = "hi" shows the content line,
        // because blank reply text counts as absent.
        Text(
            text = record.reply?.takeIf { it.isNotBlank() }?.let { "官方回复：$it" }
                ?: record.content?.takeIf { it.isNotBlank() }?.let { "我的留言：$it" }
                ?: "暂无会话内容",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
            lineHeight = 19.sp,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "共 ${record.messageCount} 条消息",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
            )
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = formatDateTime(record.updatedAt),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                )
                // Gives the long-press action a visible button, with the same replying guard.
                TextButton(
                    onClick = onReply,
                    enabled = !replying,
                    content = { FeedbackReplyAction(replying) },
                )
            }
        }
    }
}
