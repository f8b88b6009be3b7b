/*
 * Renders one notification message as a card body inside a ColumnScope: a badge and header row,
 * the content preview, a tinted type-label strip, and a footer with a hint and an action button.
 * Colors come from the passed NotifyColors, except the reply and unread accents, which use
 * primaryGradientStart. canReply adds a pill and switches the footer to a filled Button. deleting
 * changes the hint text and disables whichever button is shown. The caller owns the action through
 * onAction, and no state is held here.
 */
package app.message.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryGradientStart
import com.elrovan.data.model.NotifyMessage

@Composable
internal fun ColumnScope.NotifyCardContent(
    message: NotifyMessage,
    colors: NotifyColors,
    canReply: Boolean,
    deleting: Boolean,
    onAction: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(colors.background),
                contentAlignment = Alignment.Center,
            ) {
                // Single-character badge derived from the notification type
                Text(
                    when (message.type) {
                        // Codes 2, 3, 4, 6 and 7 each get their own character; any other code,
                        // including 1 and 5, falls back to the else character.
                        2 -> "更"
                        3 -> "活"
                        4 -> "反"
                        6 -> "漫"
                        7 -> "剧"
                        else -> "信"
                    },
                    color = colors.textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The type-label pill always shows. The reply and unread pills follow it in
                    // that order, each on a faint tint of the accent (alpha 0.1 and 0.14).
                    NotifyPill(message.typeLabel, colors.textColor, colors.background)
                    if (canReply) {
                        NotifyPill("可继续回复", primaryGradientStart, primaryGradientStart.copy(alpha = 0.1f))
                    }
                    if (!message.isRead) {
                        NotifyPill("未读", primaryGradientStart, primaryGradientStart.copy(alpha = 0.14f))
                    }
                }
                // Unread titles use Bold and read ones SemiBold, so read state shows in the weight
                // as well as the pill; long titles stop at two lines with an ellipsis.
                Text(
                    message.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    fontWeight = if (message.isRead) FontWeight.SemiBold else FontWeight.Bold,
                    lineHeight = 22.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // Only a formatted string of at least 16 characters is trimmed, down to indices 5
                // through 15 (11 characters); shorter strings show whole, which also keeps
                // substring from going out of range.
                var time = formatTime(message.createdAt)
                if (time.length >= 16) {
                    time = time.substring(5, 16)
                }
                Text(
                    time,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                )
            }
        }
        // The body is a preview capped at three lines, so long content never grows the card past
        // that.
        Text(
            message.content,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        // The type label is repeated here on the category background at 66% alpha, giving a
        // lighter strip than the badge.
        Surface(
            shape = RoundedCornerShape(14.dp),
            color = colors.background.copy(alpha = 0.66f),
        ) {
            NotifySurfaceContent(message, colors)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the hint all leftover width, so the button keeps its natural size
            // at the right edge.
            Text(
                if (deleting) "删除中..." else "长按可删除，仅在 App 隐藏",
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
            )
            if (canReply) {
                // Both branches call the same onAction, and canReply only chooses a filled accent
                // button over an outlined one. Both are disabled while deleting, so the action
                // cannot fire during removal.
                Button(
                    onClick = onAction,
                    enabled = !deleting,
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = primaryGradientStart,
                        contentColor = Color.White,
                    ),
                ) {
                    // The returned content is applied with the button's RowScope as receiver.
                    NotifyCardButtonText(deleting, message)(this)
                }
            } else {
                OutlinedButton(
                    onClick = onAction,
                    enabled = !deleting,
                    shape = RoundedCornerShape(14.dp),
                ) {
                    // Unlike the filled branch, this label depends only on deleting, not on the
                    // message.
                    NotifyButtonLabel(deleting)(this)
                }
            }
        }
    }
}

@Composable
private fun NotifySurfaceContent(message: NotifyMessage, colors: NotifyColors) {
    // The padding of 12 by 10 dp keeps the label clear of the Surface's rounded corners.
    Text(
        message.typeLabel,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        fontSize = 12.sp,
        color = colors.textColor,
    )
}
