/*
 * Passes the player screen's state and callbacks straight to portraitVideoArea by name and adds no
 * logic of its own.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.media3.exoplayer.ExoPlayer

/**
 * This holds no state and computes nothing; each argument reaches portraitVideoArea under the same
 * name, so adding a parameter means changing both this signature and the call below.
 */
@Composable
fun PlayerScreenContent(
    exoPlayer: ExoPlayer,
    isPlaying: Boolean,
    isBuffering: Boolean,
    currentEpisodeNum: Int,
    isLandscape: Boolean,
    effectiveControlsVisible: Boolean,
    effectiveIsFullscreen: Boolean,
    isLocked: Boolean,
    isAdWebViewActive: Boolean,
    videoRatio: Float,
    currentPosition: Long,
    totalDuration: Long,
    progressDragging: Boolean,
    errorMessage: String,
    buffered: Long,
    progressDragValue: Float,
    onTogglePlayPause: () -> Unit,
    onSeek: (Float) -> Unit,
    onSeekFinished: () -> Unit,
    onBack: () -> Unit,
    onFullscreen: () -> Unit,
    onSpeedSelected: (Float) -> Unit,
    onRetry: () -> Unit,
) {
    // The same call is made in landscape and fullscreen too; isLandscape and effectiveIsFullscreen
    // are passed on rather than used to pick a different layout here.
    portraitVideoArea(
        exoPlayer = exoPlayer,
        isPlaying = isPlaying,
        isBuffering = isBuffering,
        currentEpisodeNum = currentEpisodeNum,
        isLandscape = isLandscape,
        effectiveControlsVisible = effectiveControlsVisible,
        effectiveIsFullscreen = effectiveIsFullscreen,
        isLocked = isLocked,
        isAdWebViewActive = isAdWebViewActive,
        videoRatio = videoRatio,
        currentPosition = currentPosition,
        totalDuration = totalDuration,
        progressDragging = progressDragging,
        errorMessage = errorMessage,
        buffered = buffered,
        progressDragValue = progressDragValue,
        onTogglePlayPause = onTogglePlayPause,
        onSeek = onSeek,
        onSeekFinished = onSeekFinished,
        onBack = onBack,
        onFullscreen = onFullscreen,
        onSpeedSelected = onSpeedSelected,
        onRetry = onRetry,
    )
}
