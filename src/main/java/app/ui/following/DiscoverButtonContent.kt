/*
 * Draws the discover call-to-action as a pill: a rounded box filled with a horizontal gradient,
 * holding an icon and a label side by side in one row. The gradient runs from the theme's primary
 * color to primaryGradientEnd, and both icon and text are white so they stay readable on it. No
 * click handling is attached here; this content only draws.
 */
package app.ui.following

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryGradientEnd

@Composable
internal fun RowScope.DiscoverButtonContent() {
    // Background comes before padding in the chain, so the gradient also covers the 32 dp
    // horizontal and 12 dp vertical insets.
    Box(
        modifier = Modifier
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.primary,
                        primaryGradientEnd
                    )
                ),
                shape = RoundedCornerShape(24.dp)
            )
            .padding(horizontal = 32.dp, vertical = 12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative: with a null contentDescription, accessibility services
            // announce only the label text.
            Icon(
                Icons.Outlined.Explore,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.White
            )
            // An 8 dp gap separates the icon from the label.
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "去发现漫剧",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
