/*
 * Builds an ExoPlayer for a Compose DisposableEffect, set to repeat the current item and given the
 * listener that playerListener makes from the playing, position and duration states. The player is
 * published through playerState, and the dispose result comes from onDisposePlayer given that same
 * state.
 */
package theater

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class ExoPlayerEffect(
    private val context: android.content.Context,
    private val playingState: MutableState<Boolean>,
    private val positionState: MutableState<Long>,
    private val durationState: MutableState<Long>,
    private val playerState: MutableState<ExoPlayer?>
) : (androidx.compose.runtime.DisposableEffectScope) -> androidx.compose.runtime.DisposableEffectResult {
    override fun invoke(scope: androidx.compose.runtime.DisposableEffectScope): androidx.compose.runtime.DisposableEffectResult {
        // A new player is built on every invocation, and the scope argument is not used.
        val player = ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE // 默认循环播放
            addListener(playerListener(playingState, positionState, durationState))
        }
        playerState.value = player
        return onDisposePlayer(playerState)
    }
}
