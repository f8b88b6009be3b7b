/*
 * Draws a 28.dp watchlist icon whose image, description and tint all follow one flag.
 */
package app.elrovan.detail

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlaylistAdd
import androidx.compose.material.icons.filled.PlaylistAddCheck
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.primaryGradientEnd

class WatchlistIcon(
    private val inWatchlist: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // In the watchlist it shows the check variant, tinted primaryGradientEnd and described as
        // 已追剧. Otherwise it shows the plain add icon in onSurfaceVariant, described as 追剧, so
        // screen readers also hear the state.
        Icon(
            imageVector = if (inWatchlist) {
                Icons.Filled.PlaylistAddCheck
            } else {
                Icons.Filled.PlaylistAdd
            },
            contentDescription = if (inWatchlist) "已追剧" else "追剧",
            modifier = Modifier.size(28.dp),
            tint = if (inWatchlist) {
                primaryGradientEnd
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
        )
    }
}
