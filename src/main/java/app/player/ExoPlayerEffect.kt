/*
 * Builds the body of a DisposableEffect: on entry it creates an ExoPlayer, publishes it through
 * playerHolder, and returns PlayerDisposableEffect's result as the cleanup handle for that holder.
 */
package app.player

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.elrovan.ui.screens.player.PlayerViewModel

internal fun ExoPlayerEffect(
    context: Context,
    playerState: MutableState<Boolean>,
    viewModel: PlayerViewModel,
    volumeState: MutableState<Float>,
    playerHolder: MutableState<ExoPlayer?>,
): DisposableEffectScope.() -> DisposableEffectResult = {
    val exoPlayer = ExoPlayer.Builder(context).build().apply {
        // Playback stops at the end of the item instead of looping.
        this.repeatMode = Player.REPEAT_MODE_OFF
        // The listener is attached before the player is published, so it sees events from the
        // start.
        addListener(PlayerStateListener(playerState, viewModel, volumeState))
    }
    playerHolder.value = exoPlayer
    PlayerDisposableEffect(playerHolder)
}
