/*
 * Draws the message center heading: a bold 18sp title above an 11sp subtitle in the theme's muted
 * onSurfaceVariant color.
 */
package app.message.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun MessageCenterHeader() {
    // The 2dp spacing keeps the title and subtitle close together so they read as one heading
    // block.
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(text = "消息中心", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(
            text = "官方回复后，可以直接回到原会话继续回复",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 11.sp
        )
    }
}
