package app.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/** The player's screen state as PlayerOverlayContent2 reads it. */
typealias ReaderState = PlayerUiState

/**
 * The video surface with its play button, buffering spinner, progress bar and error line
 * (PlayerScreenContent). In landscape the progress belongs to landscapeControls.
 */
@Composable
fun portraitVideoArea(
    exoPlayer: ExoPlayer, isPlaying: Boolean, isBuffering: Boolean, currentEpisodeNum: Int, isLandscape: Boolean,
    effectiveControlsVisible: Boolean, effectiveIsFullscreen: Boolean, isLocked: Boolean, isAdWebViewActive: Boolean,
    videoRatio: Float, currentPosition: Long, totalDuration: Long, progressDragging: Boolean, errorMessage: String,
    buffered: Long, progressDragValue: Float, onTogglePlayPause: () -> Unit, onSeek: (Float) -> Unit,
    onSeekFinished: () -> Unit, onBack: () -> Unit, onFullscreen: () -> Unit, onSpeedSelected: (Float) -> Unit,
    onRetry: () -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        AndroidView(factory = { PlayerViewFactory(exoPlayer, 0)(it) as PlayerView }, modifier = Modifier.fillMaxSize(),
            update = { PlayerGestureHandler(mutableStateOf(exoPlayer), mutableStateOf(videoRatio), 4)(it) })
        if (isBuffering) CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color.White)
        AnimatedVisibility(effectiveControlsVisible && !isLocked && !isAdWebViewActive && errorMessage.isEmpty(), Modifier.align(Alignment.Center)) {
            with(PortraitPlayButton(isPlaying, onTogglePlayPause)) { invoke() }
        }
        AnimatedVisibility(effectiveControlsVisible && !isLandscape, Modifier.align(Alignment.BottomCenter)) {
            ProgressBarContent(totalDuration, if (progressDragging) (progressDragValue * totalDuration).toLong() else currentPosition,
                progressDragging, progressDragValue, onSeek, onSeekFinished)
        }
        if (errorMessage.isNotEmpty()) {
            Text(errorMessage, color = Color.White, modifier = Modifier.align(Alignment.Center).padding(top = 80.dp).clickable(onClick = onRetry))
        }
    }
}

/**
 * Landscape controls (PlayerOverlayContent2): title bar with back, progress slider, speed, next
 * episode and leaving full screen. The centre play button stays portraitVideoArea's.
 */
@Composable
fun landscapeControls(
    drama: String?, episode: Int, isAdShowing: Boolean, isControlsVisible: Boolean, currentPosition: Long, duration: Long,
    speed: Float, onBack: () -> Unit, onPlayPause: () -> Unit, onAdAction: () -> Unit, onSubtitle: () -> Unit,
    onSettings: () -> Unit, onTouch: (Float) -> Unit, onSeek: () -> Unit, onExitFullscreen: () -> Unit,
    onNextEpisode: () -> Unit, onOrientation: () -> Unit, isFullscreen: Boolean,
) {
    if (!isControlsVisible || isAdShowing) return
    Box(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().statusBarsPadding().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { PlayerBackIconLambda() }
            Text(drama.orEmpty() + if (episode > 0) " 第${episode}集" else "", color = Color.White, fontSize = 16.sp, maxLines = 1)
        }
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.Black.copy(alpha = 0.4f)).padding(horizontal = 16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(formatDuration(currentPosition), color = Color.White, fontSize = 12.sp)
                Slider(if (duration > 0) (currentPosition.toFloat() / duration).coerceIn(0f, 1f) else 0f, onTouch,
                    Modifier.weight(1f).padding(horizontal = 8.dp), onValueChangeFinished = onSeek)
                Text(formatDuration(duration), color = Color.White, fontSize = 12.sp)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onSettings) { Text(if (speed == 1f) "倍速" else "${speed}x", color = Color.White, fontSize = 14.sp) }
                TextButton(onClick = onNextEpisode) { Text("下一集", color = Color.White, fontSize = 14.sp) }
                if (isFullscreen) TextButton(onClick = onExitFullscreen) { RotationButtonContent() }
            }
        }
    }
}
