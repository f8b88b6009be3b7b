/*
 * Renders the top of a notification detail: the title, followed by a row with a colored type pill
 * and the formatted creation time.
 */
package app.message.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.NotifyMessage

@Composable
fun NotifyDetailContent(message: NotifyMessage) {
    // The colors come from the numeric message type, and only their textColor and background are
    // used by the pill.
    val colors = colorsForType(message.type)

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = message.title,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp
        )
        // Vertical centering lines up the pill and the smaller time text along one midline.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            NotifyPill(message.typeLabel, colors.textColor, colors.background)
            // The unit and format of createdAt are handled inside formatTime.
            Text(
                text = formatTime(message.createdAt),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp
            )
        }
    }
}
