/*
 * Lays out a thin vertical progress bar above caller-supplied content, filling the bar from the
 * bottom in proportion to progress. The column fills its parent with 12dp vertical padding and
 * stacks its children at the bottom. The bar takes whatever height is left after the spacer and
 * content.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip

class GestureProgressContent(
    val content: @Composable () -> Unit,
    val progress: Float
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Vertical progress bar
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color.White.copy(alpha = 0.3f))
            ) {
                // The filled part is bottom-aligned inside the translucent track, and progress is
                // first clamped to 0..1. So 0.25 fills the lowest quarter, 1.4 fills the whole
                // track and -0.2 leaves it empty.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(progress.coerceIn(0f, 1f))
                        .align(Alignment.BottomCenter)
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color.White)
                )
            }
            // Column measures this spacer and content before the weighted bar, which then gets the
            // remaining height.
            Spacer(modifier = Modifier.height(8.dp))
            content()
        }
    }
}
