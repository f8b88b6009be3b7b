/*
 * Draws a 24 dp outlined notifications icon tinted with the theme's onBackground color and, when
 * showBadge is true, overlays a small red dot on its top-end corner. The outer Box has no size of
 * its own, so it takes the icon's 24 dp size and the dot is aligned against that.
 */
package ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class NotificationIconLambda(private val showBadge: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(modifier = Modifier) {
            Icon(
                imageVector = Icons.Outlined.Notifications,
                contentDescription = "\u901a\u77e5",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onBackground,
            )
            if (showBadge) {
                // Offset comes before clip and background, so the 8 dp round dot is drawn shifted
                // 1 dp right and 1 dp up, slightly past the icon's corner.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = 1.dp, y = (-1).dp)
                        .clip(CircleShape)
                        .background(Color.Red),
                )
            }
        }
    }
}
