/*
 * Fills the landscape controls from reader state and the passed states. Each control callback
 * becomes a write to one of those MutableStates, an orientation change on the activity, or a
 * next-episode call on the view model. Those shared states carry the results back to the caller.
 */
package app.player

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.elrovan.ui.screens.player.PlayerViewModel

/**
 * 播放器控制层内容2
 */
@Composable
fun AnimatedVisibilityScope.PlayerOverlayContent2(
    onBackClick: () -> Unit,
    isFullscreen: Boolean,
    readerState: State<ReaderState>,
    isAdShowing: MutableState<Boolean>,
    isControlsVisible: MutableState<Boolean>,
    isLocked: MutableState<Boolean>,
    progressFraction: MutableState<Float>,
    durationMs: State<Long>,
    fallbackPositionMs: MutableState<Long>,
    speed: MutableState<Float>,
    isPlaying: MutableState<Boolean>,
    isSubtitleOn: MutableState<Boolean>,
    showSettings: MutableState<Boolean>,
    activity: Activity,
    viewModel: PlayerViewModel,
    showOrientationDialog: MutableState<Boolean>
) {
    // Reading readerState.value here makes this composable recompose whenever the reader state
    // changes.
    val drama = readerState.value.drama
    val currentEpisode = readerState.value.currentEpisode
    val adShowing = isAdShowing.value

    // While isLocked is true, the shown position is the drag fraction times the duration, for
    // example 0.25 of 120000 ms gives 30000 ms; otherwise fallbackPositionMs is used. The keyless
    // remember lambdas keep the state objects from the first composition.
    landscapeControls(
        drama = drama,
        episode = currentEpisode,
        isAdShowing = adShowing,
        isControlsVisible = isControlsVisible.value,
        currentPosition = if (isLocked.value) (progressFraction.value * durationMs.value).toLong() else fallbackPositionMs.value,
        duration = durationMs.value,
        speed = speed.value,
        onBack = onBackClick,
        onPlayPause = remember { { isPlaying.value = !isPlaying.value } },
        onAdAction = remember { { isAdShowing.value = false } },
        onSubtitle = remember { { isSubtitleOn.value = !isSubtitleOn.value } },
        onSettings = remember { { showSettings.value = true } },
        onTouch = remember {
            { fraction: Float ->
                isLocked.value = true
                // isLocked is set first, so the next composition takes the position from this
                // fraction.
                progressFraction.value = fraction
            }
        },
        onSeek = remember { { isPlaying.value = false } },
        onExitFullscreen = { activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT },
        onNextEpisode = { viewModel.playNextEpisode() },
        onOrientation = remember { { showOrientationDialog.value = true } },
        isFullscreen = isFullscreen
    )
}
