/*
 * Composes the message center header: a hint line above a row of three tags. The tags use theme
 * gradient and outline colors, so each kind of message gets its own tint.
 */
package app.message.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.outlineColor
import app.theme.primaryGradientStart
import app.theme.secondaryGradientStart

@Composable
fun MessageCenterHeaderContent() {
    Column(
        modifier = Modifier.padding(16.dp, 14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The three tag labels below repeat the kinds of request this copy names, so edit them
        // together.
        Text(
            text = "先去发起反馈、找漫画或找漫剧，官方一回复，这里就会自动亮起来。",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp
        )
        // spacedBy puts 8dp only between the tags, not at the ends.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            MessageEmptyTag("反馈回复", primaryGradientStart)
            MessageEmptyTag("找漫画", outlineColor)
            MessageEmptyTag("找漫剧", secondaryGradientStart)
        }
    }
}
