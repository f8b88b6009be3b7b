/*
 * Draws a 16 dp close icon tinted with the theme's on-surface-variant color, carrying a fixed
 * content description for accessibility.
 */
package app.ui.downloads

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object DeleteIconComposable {
    @Composable
    operator fun invoke() {
        // Because invoke is an operator, callers can write DeleteIconComposable() like a plain
        // composable call.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "删除",
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.size(16.dp),
        )
    }
}
