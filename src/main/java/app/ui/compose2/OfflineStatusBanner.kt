/*
 * Draws a full-width card that tells the user the app is offline, with a cloud-off icon beside
 * text supplied by the caller. Its colors are fixed amber tones rather than theme colors, so the
 * banner looks the same under any theme.
 */
package app.ui.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows an offline banner: small inline card with an icon and a message.
 */
@Composable
fun OfflineStatusBanner(
    modifier: Modifier = Modifier,
    message: String,
) {
    // Light fill, a darker border and dark brown foreground are used together so that text and
    // icon stand out on the fill.
    val offlineBg = Color(0xFFFFF3D4)
    val offlineBorder = Color(0xFFFFD27A)
    val offlineFg = Color(0xFF8A5A00)
    // Modifier order matters here: the first padding acts as an outer margin, clip, background and
    // border share one rounded shape, and the last padding spaces the content inside the card.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(offlineBg)
            .border(1.dp, offlineBorder, RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null content description makes screen readers skip the icon, leaving the message
            // text to carry the meaning.
            Icon(Icons.Outlined.CloudOff, null, tint = offlineFg)
            Text(
                text = message,
                color = offlineFg,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
