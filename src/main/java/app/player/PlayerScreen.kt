package app.player

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.ui.window.Dialog
import app.signing.SignatureState
import com.elrovan.ui.screens.feedback.FeedbackViewModel
import com.elrovan.ad.DrawAdManager
import com.elrovan.ui.screens.player.PlayerViewModel
import com.elrovan.ui.screens.player.PlayerScreenOnDispose
import java.util.Locale
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun formatDuration(ms: Long): String {
    val s = (ms / 1000).coerceAtLeast(0)
    return if (s >= 3600) String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
}

fun readBooleanValue2(state: MutableState<*>) = state.value as Boolean
fun isLocked(state: MutableState<*>) = state.value as Boolean
fun updatePosition(state: MutableState<Long>, value: Long) { state.value = value }
fun MutableState<Long>.setLongValue(value: Long) { this.value = value }

@Composable
fun Label(text: String, color: Color) =
    Text(text, color = color, fontSize = 11.sp, modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp))

@Composable
fun seekAnimationOverlay(text: String, color: Long, fontSize: Float) =
    Text(text, color = Color(color), fontSize = fontSize.sp, fontWeight = FontWeight.Bold)

@Composable
fun episodeChip(episodeNum: Int, selected: Boolean, locked: Boolean, onClick: () -> Unit) {
    Surface(onClick = onClick, shape = RoundedCornerShape(8.dp), modifier = Modifier.padding(4.dp).height(44.dp),
        color = if (selected) MaterialTheme.colorScheme.primary else Color.White.copy(alpha = 0.1f)) {
        Box(contentAlignment = Alignment.Center) {
            Text("$episodeNum", color = Color.White, fontSize = 14.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
            if (locked) Icon(Icons.Default.Lock, "锁定", Modifier.align(Alignment.TopEnd).padding(3.dp).size(10.dp), Color.White.copy(alpha = 0.7f))
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpeedSelectorSheet(fraction: Float, onFractionChange: (Float) -> Unit, onAction: () -> Unit) =
    ModalBottomSheet(onDismissRequest = onAction, containerColor = Color(0xFF1C1C1E)) {
        SpeedSelectorContent(onAction, listOf(0.75f, 1f, 1.25f, 1.5f, 2f), fraction, onFractionChange)
    }

/** The current episode is past the free ones and not unlocked, outside the drama gate and the all-free modes. */
private fun currentEpisodeLocked(state: PlayerUiState): Boolean {
    val current = state.episodes.find { it.episodeNum == state.currentEpisode } ?: return false
    return !state.isDramaTimedGateMode && !state.areDramaEpisodesUnlocked && !state.isDramaAdMode &&
        current.episodeNum > state.freeEpisodes && !current.isUnlocked && !current.isFree
}

private suspend fun mergeServerUnlocks(viewModel: PlayerViewModel, dramaId: Long) {
    val unlocked = runCatching { viewModel.dramaRepository.apiService.getEpisodes(dramaId).data }.getOrNull().orEmpty()
        .filter { it.isUnlocked }.map { it.episodeNum }.toSet()
    if (unlocked.isNotEmpty()) viewModel.playerState.update { s ->
        s.copy(episodes = s.episodes.map { if (!it.isUnlocked && it.episodeNum in unlocked) it.copy(isUnlocked = true) else it })
    }
}

/** 播放页反馈弹窗：FeedbackDialogContent 的卡片，问题选项与描述在弹窗间保留到关闭。 */
@Composable
private fun PlayerFeedbackDialog(dramaTitle: String, episodeNum: Int, onDismiss: () -> Unit) {
    val feedbackViewModel: FeedbackViewModel = hiltViewModel()
    val feedbackState = feedbackViewModel.uiState.collectAsState()
    val reason = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    Dialog(onDismissRequest = onDismiss) {
        fun packed(argb: Long) = Color(argb).value.toLong()
        FeedbackDialogContent(Color(0xFF2C2C2E), dramaTitle, episodeNum, packed(0xFFFFFFFF), packed(0xB3FFFFFF), packed(0xCCFFFFFF),
            packed(0xFFFF4D6A), onDismiss, playerFeedbackReasons, packed(0x80FFFFFF), packed(0xFFFF6B6B), reason, description,
            feedbackState, feedbackViewModel)()
    }
}

/** 短剧播放页：竖屏沉浸式播放，左右滑动切集，选集、倍速、追剧、广告解锁。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayerScreen(
    dramaId: Long, episodeNum: Int, progressSec: Int, landscape: Boolean,
    viewModel: PlayerViewModel = hiltViewModel(), onBack: () -> Unit, onEpisodeChange: (Int) -> Unit = {},
) {
    val context = LocalContext.current
    val activity = context as? Activity
    val uiState = viewModel.playerStateFlow.collectAsState()
    val state = uiState.value
    val scope = rememberCoroutineScope()
    val isPlaying = remember { mutableStateOf(false) }
    val aspectRatio = remember { mutableStateOf(0f) }
    val player = remember { mutableStateOf<ExoPlayer?>(null) }
    val position = remember { mutableStateOf(0L) }
    val duration = remember { mutableStateOf(1L) }
    val lastSave = remember { mutableStateOf(0L) }
    val controlsVisible = remember { mutableStateOf<Any?>(true) }
    val gestureLocked = remember { mutableStateOf<Any?>(false) }
    val showEpisodes = remember { mutableStateOf(false) }
    val episodeBar = remember { mutableStateOf(true) }
    val showSpeed = remember { mutableStateOf(false) }
    val showFeedback = remember { mutableStateOf(false) }
    val speed = remember { mutableStateOf(1f) }
    val dragging = remember { mutableStateOf(false) }
    val dragValue = remember { mutableStateOf(0f) }
    val seekPending = remember { mutableStateOf(progressSec > 0) }
    val wasPlaying = remember { mutableStateOf(false) }
    val pausedByAd = remember { mutableStateOf(false) }
    val tipVisible = remember { mutableStateOf(false) }
    val seekLabel = remember { mutableStateOf<String?>(null) }
    val seekOffset = remember { mutableStateOf(androidx.compose.ui.geometry.Offset.Zero) }
    val seekAnim = remember { Animatable(0f) }
    val swipe = remember { Animatable(0f) }
    val swipeY = remember { Animatable(0f) }
    val canDrag = remember { mutableStateOf<Boolean?>(true) }
    // The landscape vertical drag (VerticalDragGestureScope): which level it moves ("brightness" on
    // the left half, "volume" on the right), the level, and whether its indicator shows.
    val levelType = remember { mutableStateOf("") }
    val level = remember { mutableStateOf(0f) }
    val levelShown = remember { mutableStateOf(false) }
    val rejection = SignatureState.challengeFlow.collectAsState()
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    LaunchedEffect(dramaId, episodeNum) { viewModel.load(dramaId, episodeNum) }
    LaunchedEffect(state.currentEpisode) { if (state.currentEpisode > 0) onEpisodeChange(state.currentEpisode) }
    DisposableEffect(Unit, effect = ExoPlayerEffect(context, isPlaying, viewModel, aspectRatio, player))
    DisposableEffect(Unit, effect = OrientationLockEffect(activity, landscape))
    DisposableEffect(Unit) { PlayerScreenOnDispose(viewModel, position) }
    LaunchedEffect(state.currentVideoUrl, state.needAd, player.value, rejection.value,
        block = PlayerSourceEffect(rejection, player, uiState, context.applicationContext, progressSec, seekPending, null).asEffect())
    LaunchedEffect(state.needAd, state.showAdDialog, block = PlayPauseEffect(uiState, wasPlaying, player, pausedByAd, null).asEffect())
    LaunchedEffect(isPlaying.value) { PlaybackPollingCoroutine(viewModel, isPlaying, player, position, duration, lastSave) }
    LaunchedEffect(speed.value, player.value) { player.value?.setPlaybackSpeed(speed.value) }
    LaunchedEffect(state.episodes.size, state.showDrawAd) { AdPreloadTask(activity, uiState).run() }
    LaunchedEffect(controlsVisible.value, isPlaying.value) { AutoHideCoroutine({ controlsVisible.value = false }, mutableStateOf(controlsVisible.value == true && isPlaying.value)) }
    state.toastMessage?.let { LaunchedEffect(it, block = PlayerToastLambda(context, it, viewModel, null).asEffect()) }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> player.value?.pause()
                Lifecycle.Event.ON_START -> if (!uiState.value.needAd && !uiState.value.showAdDialog) player.value?.play()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    BackHandler(onBack = BackPressHandler(onBack, isLandscape, activity, uiState, tipVisible, tipVisible))

    val unlockedAll = state.areDramaEpisodesUnlocked || state.isDramaAdMode
    // A locked episode waits for its ad as the drama gate's does (needAd: no source, paused, the
    // unlock overlay) until a reward's UnlockEpisodeJob → loadEpisode clears it. The zip's episode
    // list carries no per-user unlock, so the server's is merged in first; an episode unlocked
    // there (an earlier reward) is lifted the same way.
    LaunchedEffect(state.currentEpisode, state.episodes.isNotEmpty(), state.freeEpisodes) {
        if (!currentEpisodeLocked(viewModel.playerState.value)) return@LaunchedEffect
        viewModel.playerState.update { it.copy(needAd = true) }
        mergeServerUnlocks(viewModel, dramaId)
        val merged = viewModel.playerState.value
        if (!currentEpisodeLocked(merged)) viewModel.loadEpisode(merged.episodes.find { it.episodeNum == merged.currentEpisode })
    }
    val selectEpisode: (Int) -> Unit = { PlayerDisposeLambda(viewModel, showEpisodes, 0)(it) }
    val rotate = {
        activity?.requestedOrientation = if (isLandscape) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
    // The landscape controls' playing state: reading it reads the player's; writing it at the end of
    // a slider drag seeks to the dragged point, otherwise plays or pauses.
    val playing = remember {
        object : MutableState<Boolean> {
            override var value: Boolean
                get() = isPlaying.value
                set(v) {
                    if (dragging.value) SeekAndDismissAction(player, dragValue, position, dragging, 0)()
                    else player.value?.let { if (v) it.play() else it.pause() }
                }
            override fun component1() = value
            override fun component2(): (Boolean) -> Unit = { value = it }
        }
    }
    val subtitleOn = remember { mutableStateOf(false) }
    val orientationDialog = remember { mutableStateOf(false) }
    val openDetail = { context.startActivity(Intent().setClassName(context, "com.elrovan.ui.screens.detail.DramaDetailActivity").putExtra("drama_id", dramaId)) }

    BoxWithConstraints(Modifier.fillMaxSize().background(Color.Black)) {
        val widthPx = constraints.maxWidth.toFloat()
        val heightPx = constraints.maxHeight.toFloat()
        val p = player.value
        val visible = controlsVisible.value == true
        Column(Modifier.fillMaxSize()) {
            Box(Modifier.weight(1f).fillMaxWidth().graphicsLayer { translationX = swipe.value; translationY = swipeY.value }
                .pointerInput(Unit) {
                    detectTapGestures(onTap = { PlayerGestureHandler(gestureLocked, controlsVisible, 0)(it) },
                        onDoubleTap = SeekGestureHandler(player, scope, position, seekLabel, seekOffset, seekAnim))
                }
                .pointerInput(Unit) {
                    detectHorizontalDragGestures(onDragEnd = ScrollToPageAction(widthPx, swipe, scope, viewModel, player),
                        onHorizontalDrag = { _, d -> scope.launch { swipe.snapTo(swipe.value + d) } })
                }
                .pointerInput(isLandscape) { if (!isLandscape) VerticalDragGestureJob(heightPx * 0.15f, swipeY, scope, viewModel, canDrag) }
                .pointerInput(isLandscape, gestureLocked.value) {
                    @Suppress("UNCHECKED_CAST")
                    if (isLandscape) with(VerticalDragGestureScope(gestureLocked as MutableState<Boolean>, context,
                        levelType, level, levelShown)) { invoke() }
                }) {
                if (p != null) PlayerScreenContent(p, isPlaying.value, state.isLoading, state.currentEpisode, isLandscape, visible,
                    isLandscape, gestureLocked.value == true, state.showDrawAd, aspectRatio.value, position.value, duration.value,
                    dragging.value, state.error.orEmpty(), 0L, dragValue.value, { if (p.isPlaying) p.pause() else p.play() },
                    { dragging.value = true; dragValue.value = it }, SeekAndDismissAction(player, dragValue, position, dragging, 0),
                    onBack, rotate, { speed.value = it }, { viewModel.load(dramaId, state.currentEpisode) })
                if (levelShown.value) Box(Modifier.align(Alignment.Center).size(48.dp, 160.dp)
                    .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(8.dp))) {
                    GestureProgressContent({ BrightnessVolumeIcon(levelType) }, level.value)()
                }
                seekLabel.value?.let {
                    Box(Modifier.align(Alignment.Center).graphicsLayer { alpha = seekAnim.value }) { seekAnimationOverlay(it, 0xFFFFFFFF, 28f) }
                }
            }
            if (episodeBar.value && !isLandscape) Surface(color = Color(0xFF1C1C1E)) { EpisodeBarContent(showEpisodes, uiState, episodeBar)() }
        }
        AnimatedVisibility(visible && !isLandscape, Modifier.align(Alignment.TopStart)) {
            Row(Modifier.fillMaxWidth().statusBarsPadding().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { PlayerBackIconLambda() }
                Text(state.dramaTitle + if (state.currentEpisode > 0) " 第${state.currentEpisode}集" else "",
                    color = Color.White, fontSize = 16.sp, maxLines = 1, modifier = Modifier.weight(1f).clickable(onClick = openDetail))
            }
        }
        if (isLandscape && activity != null) AnimatedVisibility(visible, Modifier.fillMaxSize()) {
            @Suppress("UNCHECKED_CAST")
            PlayerOverlayContent2(onBack, true, uiState, pausedByAd, controlsVisible as MutableState<Boolean>, dragging, dragValue,
                duration, position, speed, playing, subtitleOn, showSpeed, activity, viewModel, orientationDialog)
        }
        Column(Modifier.align(Alignment.CenterEnd).padding(end = 12.dp), horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Surface(onClick = { ActionDispatcher(viewModel, 0)() }, shape = RoundedCornerShape(20.dp),
                color = Color.Black.copy(alpha = 0.4f), content = { FollowButtonContent(state.isSubscribed)() })
            // In landscape its controls' bottom row holds 倍速 and leaving full screen.
            if (!isLandscape) {
                TextButton(onClick = { showSpeed.value = true }) { with(SpeedButtonLabel(speed)) { invoke() } }
                TextButton(onClick = rotate) { RotationButtonContent() }
            }
            TextButton(onClick = { showFeedback.value = true }) { FeedbackIconLambda(); FeedbackButtonTextLambda() }
        }
        if (state.showAdDialog || state.needAd) {
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f)), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    LockedIconTextRow()
                    Spacer(Modifier.height(20.dp))
                    AdUnlockSurface(state.isRewardAdLaunching, EpisodeUnlockAction(viewModel, activity, 0))()
                }
            }
        }
        if (state.showDrawAd) {
            Box(Modifier.fillMaxSize().background(Color.Black)) {
                DrawAdManager.getAdView()?.let { v -> AndroidView(factory = { (v.parent as? android.view.ViewGroup)?.removeView(v); v }, modifier = Modifier.fillMaxSize()) }
                IconButton(onClick = EpisodeUnlockAction(viewModel, activity, 1), modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding()) {
                    Icon(Icons.Default.Close, "关闭", tint = Color.White)
                }
            }
        }
        if (showEpisodes.value && isLandscape) {
            EpisodePanelLandscape(dramaId, state.dramaTitle, state.dramaCover, state.categoryName.orEmpty(), state.episodes,
                state.freeEpisodes, state.currentEpisode, state.isSubscribed, !unlockedAll, openDetail, selectEpisode,
                { ActionDispatcher(viewModel, 2)() }, { showEpisodes.value = false }, Modifier.align(Alignment.CenterEnd))
        }
    }
    if (showEpisodes.value && !isLandscape) {
        EpisodePanelPortrait(dramaId, state.dramaTitle, state.dramaCover, state.categoryName.orEmpty(), state.episodes,
            state.freeEpisodes, state.currentEpisode, state.isSubscribed, !unlockedAll, openDetail, selectEpisode,
            { ActionDispatcher(viewModel, 2)() }, { showEpisodes.value = false }, { showEpisodes.value = false })
    }
    if (showFeedback.value) PlayerFeedbackDialog(state.dramaTitle, state.currentEpisode) { showFeedback.value = false }
    if (showSpeed.value) SpeedSelectorSheet(speed.value, { speed.value = it; showSpeed.value = false }, { showSpeed.value = false })
}
