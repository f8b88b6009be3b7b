/*
 * A 60 dp round button with a translucent black background that shows a play or pause icon and
 * calls onClick when tapped.
 */
package app.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** 竖屏播放/暂停按钮 */
class PortraitPlayButton(
    private val isPlaying: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(60.dp)
                .background(Color.Black.copy(alpha = 0.4f), CircleShape)
        ) {
            // A new PlayPauseIcon2 is built from isPlaying on each recomposition and invoked at
            // once.
            PlayPauseIcon2(isPlaying)()
        }
    }
}
