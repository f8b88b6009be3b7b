/*
 * Draws a close icon at the default icon size, tinted from the current theme's onSurfaceVariant
 * color instead of a caller-given color.
 */
package app.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object CloseIconSingleton {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Close, "关闭", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
