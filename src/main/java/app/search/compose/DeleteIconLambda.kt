/*
 * Draws a small, half-transparent close icon in the theme's onSurfaceVariant color. A single
 * companion instance is shared, so callers pass the same object each time.
 */
package app.search.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class DeleteIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "删除",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
        )
    }

    companion object {
        /**
         * Holds no state, so one instance serves every use.
         */
        val instance = DeleteIconLambda()
    }
}
