/*
 * Shows a row with a gift icon and a text column describing whether the reading-page reward-video
 * exemption is active. The active flag drives everything. It chooses the icon tint and heading
 * colour (primary when active, onSurfaceVariant when not) and the heading text. It also decides
 * whether the second line shows the expiry date or a hint about inviting friends.
 */
package promote

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.FreeAdStatusCard(
    active: Boolean,
    expiryDate: String
) {
    // Both colours are read once here and reused by the icon and both text lines.
    val primary = MaterialTheme.colorScheme.run { primary }
    val onSurfaceVariant = MaterialTheme.colorScheme.run { onSurfaceVariant }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.CardGiftcard,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = if (active) primary else onSurfaceVariant
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(
                text = if (active) "阅读页免激励中" else "暂无阅读页免激励时长",
                color = if (active) primary else onSurfaceVariant,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            // When active is true and expiryDate is empty, no second line is drawn at all. Only
            // the heading shows.
            if (active && expiryDate.isNotEmpty()) {
                Text(
                    text = "有效期至: $expiryDate",
                    color = onSurfaceVariant,
                    fontSize = 12.sp
                )
            } else if (!active) {
                Text(
                    text = "邀请成功后会在这里显示阅读页免激励有效期。",
                    color = onSurfaceVariant,
                    fontSize = 12.sp
                )
            }
        }
    }
}
