/*
 * Draws a full-width banner over backgroundBrush: a rounded, tinted badge holding one glyph, then
 * a text column with a small fixed heading, the subtitle in large bold type, and actionText below
 * it. The PRIMARY variant gets larger padding, badge and fonts, plus its own glyph and heading.
 * Every other variant gets the compact sizes.
 */
package app.message.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryGradientStart

class MessageEmptyStateContent(
    val backgroundBrush: Brush,
    val style: ButtonVariant,
    val subtitle: String,
    val actionText: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        run {
            // Any ButtonVariant other than PRIMARY takes the compact branch, not just one
            // particular value.
            val isPrimary = style == ButtonVariant.PRIMARY
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundBrush)
                    .padding(
                        horizontal = if (isPrimary) 18.dp else 16.dp,
                        vertical = if (isPrimary) 18.dp else 14.dp
                    ),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // clip comes before background, so the 16%-alpha tint fills only the 18dp rounded
                // shape and not the square corners.
                Box(
                    modifier = Modifier.size(if (isPrimary) 52.dp else 44.dp).clip(RoundedCornerShape(18.dp)).background(primaryGradientStart.copy(alpha = 0.16f)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = if (isPrimary) "信" else "空",
                        color = primaryGradientStart,
                        fontSize = if (isPrimary) 22.sp else 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // weight(1f) gives the column all the width left after the badge and the 14dp gap.
                // A long subtitle therefore wraps instead of pushing the badge out of the row.
                Column(
                    modifier = Modifier.weight(1.0f),
                    verticalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    Text(
                        text = if (isPrimary) "消息收件盒" else "当前筛选结果",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // lineHeight tracks the font size (30sp for 22sp, 24sp for 17sp), so a
                    // subtitle that wraps keeps even spacing between its lines.
                    Text(
                        text = subtitle,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = if (isPrimary) 22.sp else 17.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = if (isPrimary) 30.sp else 24.sp
                    )
                    Text(
                        text = actionText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 13.sp,
                        lineHeight = 20.sp
                    )
                }
            }
        }
    }
}
