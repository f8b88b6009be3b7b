/*
 * Draws the face of a pill-shaped button: a horizontal gradient from the theme's primary color to
 * primaryGradientEnd, with a white compass icon and a fixed white label centred side by side. It
 * is private and takes RowScope as its receiver, so it can only be called from this file inside a
 * Row scope.
 */
package app.comic.ui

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
private fun RowScope.DiscoverButtonContent() {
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
        // Centering vertically lines up the 18dp icon with the middle of the 15sp text.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Outlined.Explore,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.White
            )
            // Fixed 8dp gap between icon and label.
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "去发现漫画",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
