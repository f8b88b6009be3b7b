/*
 * Draws a play button's content: a rounded pill whose horizontal gradient runs from the theme's
 * primary colour to primaryGradientEnd, holding a white play icon beside a bold white label.
 * Because the composable is an extension on RowScope, it can only be called from inside a
 * Row-scoped content lambda.
 */
package theater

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
import androidx.compose.material.icons.filled.PlayArrow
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

internal object PlayButtonContent {
    @Composable
    fun RowScope.Content() {
        // The background is applied before the padding, so the gradient and its 24 dp rounded
        // shape cover the whole padded area of 32 dp per side horizontally and 12 dp vertically.
        Box(
            modifier = Modifier
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(MaterialTheme.colorScheme.primary, primaryGradientEnd)
                    ),
                    shape = RoundedCornerShape(24.dp)
                )
                .padding(horizontal = 32.dp, vertical = 12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With a null contentDescription the icon is treated as decorative, so the text
                // label next to it is what describes the button.
                Icon(
                    imageVector = Icons.Default.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(6.dp))
                // The label reads "watch for free". It uses 15 sp bold white text, and the 6 dp
                // spacer above keeps it apart from the 20 dp icon.
                Text(
                    text = "免费观看",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
