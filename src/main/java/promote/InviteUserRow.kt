/*
 * Renders one invite list row: a tinted circular person icon, then the nickname above a subtitle,
 * then an optional reward-days label at the end. Content is an extension on ColumnScope, so it can
 * only be called inside a Column. InviteUserItem supplies that Column and passes the formatted
 * creation time as the subtitle.
 */
package promote

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.message.ui.formatTime
import com.elrovan.data.model.InviteUser

/**
 * Takes a ready-made subtitle string and does no formatting itself, so the caller decides what the
 * second line shows.
 */
class InviteUserRow(private val user: InviteUser, private val subtitle: String) {
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 36dp circle has the primary color at 20% alpha as its background, while the 20dp
            // icon inside uses the full primary tint.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)),
                contentAlignment = Alignment.Center,
            ) {
                // The null content description leaves this decorative icon without an
                // accessibility label.
                Icon(Icons.Default.Person, null, modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
            }
            Spacer(Modifier.width(12.dp))
            // With weight 1f this column takes all width left over, which pushes the reward label
            // to the row's right edge.
            Column(modifier = Modifier.weight(1f)) {
                // When nickname is null this falls back to a fixed prefix plus the id, so id 42
                // shows 用户42.
                Text(user.nickname ?: "用户${user.id}", fontSize = 14.sp, color = MaterialTheme.colorScheme.onBackground)
                Text(subtitle, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // The reward appears only for positive days; for example, 3 shows +3天, and 0 or a
            // negative value shows nothing.
            if (user.rewardDays > 0) {
                Text("+${user.rewardDays}天", fontSize = 14.sp, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium)
            }
        }
    }
}

/** One invite list row; the subtitle is the invite time. */
@Composable
fun InviteUserItem(user: InviteUser) = Column { with(InviteUserRow(user, formatTime(user.createdAt))) { Content() } }
