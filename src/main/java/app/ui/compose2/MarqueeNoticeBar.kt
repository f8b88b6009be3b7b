/*
 * Draws a notice bar for the notice at index in notices: a 32dp rounded strip with a light
 * horizontal gradient, a speaker emoji, the notice text and a close icon. Tapping the strip calls
 * onOpenNotice, while tapping the icon calls onClose with the shown notice.
 */
package app.ui.compose2

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryGradientStart
import com.elrovan.data.model.MarqueeNotice

@Composable
fun AnimatedContentScope.MarqueeNoticeBar(
    index: Int,
    notices: List<MarqueeNotice>,
    context: Context,
    onOpenNotice: () -> Unit,
    singleLine: Boolean,
    onClose: (MarqueeNotice) -> Unit
) {
    // Any index outside notices, including any index on an empty list, renders nothing instead of
    // throwing.
    val notice = notices.getOrNull(index) ?: return
    val content = notice.content
    // Clip comes before background so the gradient stays inside the rounded corners; padding
    // follows clickable, so taps on the padded edges still open the notice.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(
                Brush.horizontalGradient(
                    colors = listOf(
                        primaryGradientStart.copy(alpha = 0.15f),
                        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f)
                    )
                )
            )
            .clickable { onOpenNotice() }
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("📢", modifier = Modifier.padding(end = 6.dp), fontSize = 13.sp)
        // Falls back to the title when content is blank; weight(1f) gives the text the width left
        // over, keeping the icon at the end.
        MarqueeText(
            text = if (content.isBlank()) notice.title else content,
            animate = singleLine,
            modifier = Modifier.weight(1f)
        )
        // The icon's own clickable takes its taps, so they close rather than open the notice.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "关闭",
            modifier = Modifier
                .size(18.dp)
                .clickable { onClose(notice) },
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
        )
    }
}
