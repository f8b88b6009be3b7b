/*
 * Draws the white upward arrow shown on the episode bar's expand button. At 20 dp it fits inside
 * the 32 dp button.
 */
package app.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** 展开选集图标 */
object ExpandEpisodesIcon {
    @Composable
    operator fun invoke() {
        // contentDescription is set so screen readers announce the button's purpose, unlike the
        // bar's decorative play icon.
        Icon(
            imageVector = Icons.Default.KeyboardArrowUp,
            contentDescription = "展开选集",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}
