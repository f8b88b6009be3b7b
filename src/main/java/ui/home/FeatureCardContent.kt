/*
 * Draws a feature card that fills its space with a horizontal gradient of the given colors, puts
 * the bold title and dimmer subtitle at the top, and places a faint play icon at the end edge,
 * vertically centered.
 */
package ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.FeatureCardContent(
    title: String,
    subtitle: String,
    gradientColors: List<Color>,
) {
    // Background comes before padding, so the gradient fills the whole box while the content is
    // inset 16dp.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.horizontalGradient(gradientColors))
            .padding(16.dp),
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                text = title,
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // Subtitle uses 80% white so it reads as secondary to the title.
            Text(
                text = subtitle,
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 12.sp,
            )
        }
        // Declared after the column, so it draws on top of any overlapping text; the null
        // description leaves this decorative icon unannounced to screen readers.
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.CenterEnd),
            tint = Color.White.copy(alpha = 0.3f),
        )
    }
}
