/*
 * Finishes a horizontal swipe: past the threshold to the left it moves to the next episode, past
 * it to the right to the previous one, and otherwise it springs back to centre.
 */
package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.elrovan.ui.screens.player.PlayerViewModel

suspend fun PlayerSeekCoroutine(
    offsetX: Float,
    threshold: Float,
    viewModel: PlayerViewModel,
    swipeOffset: Animatable<Float, AnimationVector1D>,
    screenWidth2: Float,
    currentPlayer: MutableState<ExoPlayer?>
) {
    when {
        offsetX < -threshold -> {
            val state = viewModel.playerStateFlow.value
            // Episodes are numbered from 1, so when the current episode equals the list size it is
            // the last one and there is no next.
            if (state.currentEpisode < state.episodes.size) {
                swipeOffset.animateTo(-screenWidth2, tween(200))
                // The old media is stopped and cleared before the new episode is selected.
                currentPlayer.value?.stop()
                currentPlayer.value?.clearMediaItems()
                viewModel.selectEpisode(state.currentEpisode + 1)
                // Reset after the slide-out so the newly selected episode starts at zero offset.
                swipeOffset.snapTo(0f)
            } else {
                swipeOffset.animateTo(0f, tween(200))
            }
        }
        offsetX > threshold -> {
            val state = viewModel.playerStateFlow.value
            if (state.currentEpisode > 1) {
                swipeOffset.animateTo(screenWidth2, tween(200))
                currentPlayer.value?.stop()
                currentPlayer.value?.clearMediaItems()
                viewModel.selectEpisode(state.currentEpisode - 1)
                swipeOffset.snapTo(0f)
            } else {
                swipeOffset.animateTo(0f, tween(200))
            }
        }
        else -> {
            swipeOffset.animateTo(0f, tween(200))
        }
    }
}
