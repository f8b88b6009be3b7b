/*
 * Draws a playback progress row with elapsed time, a seek slider and total duration over a
 * gradient that darkens toward the bottom. The slider shows the played fraction unless a drag is
 * in progress, when it shows the caller's drag value instead. Each slider movement goes to onSeek
 * and the release goes to onDragEnd, so the caller must track dragging and dragProgress itself.
 */
package app.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * As an AnimatedVisibilityScope extension, this can only be called from inside AnimatedVisibility
 * content.
 */
@Composable
fun AnimatedVisibilityScope.ProgressBarContent(
    durationMs: Long,
    positionMs: Long,
    dragging: Boolean,
    dragProgress: Float,
    onSeek: (Float) -> Unit,
    onDragEnd: () -> Unit,
) {
    // A zero or negative duration gives 0 and avoids dividing by zero; for example, 30000 of
    // 120000 ms gives 0.25, and a position past the end is clamped to 1.
    val progress = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
    // While dragging, the thumb follows the caller's drag value, so incoming position updates do
    // not pull it back.
    val displayProgress = if (dragging) dragProgress else progress

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                androidx.compose.ui.graphics.Brush.verticalGradient(
                    listOf(
                        androidx.compose.ui.graphics.Color.Transparent,
                        androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.5f),
                    )
                )
            )
            .padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = formatDuration(positionMs),
            color = androidx.compose.ui.graphics.Color.White,
            fontSize = 11.sp,
        )
        // The default slider range is 0 to 1, matching the fraction computed above.
        Slider(
            value = displayProgress,
            onValueChange = onSeek,
            onValueChangeFinished = onDragEnd,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            colors = SliderDefaults.colors(
                thumbColor = MaterialTheme.colorScheme.primary,
                activeTrackColor = MaterialTheme.colorScheme.primary,
                inactiveTrackColor = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.3f),
            ),
        )
        Text(
            text = formatDuration(durationMs),
            color = androidx.compose.ui.graphics.Color.White,
            fontSize = 11.sp,
        )
    }
}
