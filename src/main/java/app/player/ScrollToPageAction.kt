/*
 * Acts as a no-argument function object. Each call reads the scroll offset, sets a threshold of
 * 15% of the viewport width, and launches PlayerSeekCoroutine in the given scope.
 */
package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToPageAction(
        private val viewportWidth: Float,
        private val scrollOffset: Animatable<Float, AnimationVector1D>,
        private val scope: CoroutineScope,
        private val viewModel: PlayerViewModel,
        private val currentPage: MutableState<androidx.media3.exoplayer.ExoPlayer?>
) : () -> Unit {
    override fun invoke() {
        // With a 1080-pixel viewport, the threshold is 162.
        val threshold = viewportWidth * 0.15f
        // The offset is read before the launch, so the coroutine gets the value at the moment of
        // invocation.
        val offset = scrollOffset.value
        scope.launch { PlayerSeekCoroutine(offset, threshold, viewModel, scrollOffset, viewportWidth, currentPage) }
    }
}
