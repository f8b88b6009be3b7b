/*
 * Draws the message center's summary card: a header, a row of three count tiles (all, unread,
 * replyable) and, when the caller asks for it, a mark-all-read button. It also provides a small
 * tag-text helper.
 */
package app.message.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.message.ui.MarkAllReadLabel.Label

@Composable
internal fun ColumnScope.HeroCardContent(
    showMarkAll: Boolean,
    onMarkAllRead: () -> Unit,
    totalCount: Int,
    unreadCount: Int,
    actionCount: Int
) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        MessageCenterHeader()
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            MessageStatCard("全部", totalCount.toString())
            // Only the unread tile can be highlighted, and only when at least one message is
            // unread; a count of 0 renders plain.
            MessageStatCard("未读", unreadCount.toString(), highlighted = unreadCount > 0)
            MessageStatCard("可回复", actionCount.toString())
        }
        // The button appears only when the caller sets showMarkAll, and its label comes from
        // MarkAllReadLabel.
        if (showMarkAll) TextButton(onClick = onMarkAllRead) { Label() }
    }
}

@Composable
internal fun MessageEmptyTagContent(text: String, color: Color) {
    // Compact tag text: 10 dp horizontal and 5 dp vertical padding around 11 sp semibold text in
    // the caller's color.
    Text(text, Modifier.padding(10.dp, 5.dp), color = color, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
}
