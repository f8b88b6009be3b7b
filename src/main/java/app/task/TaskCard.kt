/*
 * Draws one task as a card: an icon beside a title and subtitle, then a progress bar, then a
 * status line. The caller owns all state, and the card only reads its parameters and reports taps
 * through onClick. While isCompleted is false, the status line shows a progress count and an
 * action button gated by isLoading and countdownSeconds. Once it is true, the bar, the label and a
 * check icon switch to a fixed completion color and the button is removed.
 */
package app.task

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * progress and total are shown as given, and only the bar's fill is clamped; completedText appears
 * only in the completed state.
 */
@Composable
fun TaskCard(
    iconColor: Color,
    icon: ImageVector,
    title: String,
    subtitle: String,
    progress: Int,
    total: Int,
    isCompleted: Boolean,
    isLoading: Boolean,
    countdownSeconds: Int,
    onClick: () -> Unit,
    completedText: String
) {
    Column(modifier = Modifier
        .padding(20.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and the title carries the meaning.
            Icon(
                icon, contentDescription = null,
                tint = iconColor,
                modifier = Modifier
                    .size(28.dp)
            )
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all the width left after the 28dp icon and 12dp
            // gap, so long titles wrap within the row.
            Column(modifier = Modifier
                .weight(1f)) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // 进度条
        val progressRatio =
            if (total > 0) (progress.toFloat() / total).coerceIn(0f, 1f) else 0f
        // progressRatio is progress/total clamped to 0..1: for example, 3 of 5 gives 0.6, 7 of 5
        // gives 1.0, and a total of 0 gives 0 instead of dividing by zero.
        LinearProgressIndicator(
            progress = progressRatio,
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = if (isCompleted) Color(
                0xFF4CAF50
            ) else iconColor,
            trackColor = MaterialTheme.colorScheme.outlineVariant
        )
        Spacer(Modifier.height(8.dp))

        // 进度描述 + 完成按钮
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count is unclamped, so progress 7 with total 5 reads 7/5 even though the bar
            // stops at full.
            Text(
                text = if (isCompleted)
                    "已完成" else {
                    "进度 $progress/$total"
                },
                color = if (isCompleted) Color(
                    0xFF4CAF50
                ) else MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp
            )

            // Completion replaces the button outright, so onClick cannot fire for a completed
            // task.
            if (isCompleted) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Default.CheckCircle,
                        contentDescription = null,
                        tint = Color(0xFF4CAF50),
                        modifier = Modifier
                            .size(18.dp)
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = completedText,
                        color = Color(0xFF4CAF50),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            } else {
                // Enabled only when not loading and countdownSeconds is zero or negative; a value
                // of 30, for example, keeps it disabled until the caller passes a new value.
                Button(
                    onClick = onClick,
                    enabled = !isLoading && countdownSeconds <= 0,
                    shape = RoundedCornerShape(20.dp),
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = iconColor
                        ),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp)
                ) {
                    // The label receives the same two values that decide enabled above.
                    TaskButtonLabel(
                        loading = isLoading,
                        cooldownSeconds = countdownSeconds
                    )
                }
            }
        }

    }
}
