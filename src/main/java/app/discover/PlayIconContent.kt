/*
 * Provides a reusable composable that draws a 24 dp play-arrow icon tinted with the theme's
 * primary color, centered in a box sized to the icon.
 */
package app.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PlayIconContent {
    /**
     * The null contentDescription makes accessibility services treat the icon as decorative.
     */
    val instance: @Composable () -> Unit = { Box(contentAlignment = Alignment.Center) { Icon(imageVector = Icons.Default.PlayArrow, contentDescription = null, modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary) } }
}
