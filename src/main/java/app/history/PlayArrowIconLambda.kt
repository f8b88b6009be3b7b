/*
 * Draws a 20dp filled play arrow in the theme's primary color, wrapped in a centering Box.
 */
package app.history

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

/**
 * 历史记录页居中显示的播放箭头图标。
 */
internal class PlayArrowIconLambda {
    @Composable
    operator fun invoke() {
        // The Box has no size of its own, so the centering only shows when the parent gives it
        // more room than the icon needs.
        Box(
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }

    companion object {
        /**
         * A single shared instance that callers reuse.
         */
        val INSTANCE: PlayArrowIconLambda = PlayArrowIconLambda()
    }
}
