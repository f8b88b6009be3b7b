/*
 * Shows a vertically swiped feed of short-drama episodes in which each page owns its own
 * ExoPlayer. TheaterScreen reads TheaterViewModel's state, asks for more items near the end of the
 * feed, and tells each page whether it is the current one. TheaterVideoPage keeps its player per
 * episode, loads and plays media only while current, and sends taps and progress back through
 * callbacks. Three helper objects come first: a listener that copies player state into Compose
 * state, a disposer that releases the player, and a lifecycle observer.
 */
package theater

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.navigation.NavigationHelper
import com.elrovan.data.model.TheaterFeedItem
import com.elrovan.player.HlsKeyDataSourceFactory
import com.elrovan.ui.screens.theater.TheaterViewModel

/**
 * Sets playing on each play-state change, and refreshes position and duration after every batch of
 * player events. Duration is held at 1 or more, so it is never zero, and an unknown duration
 * (media3 reports it as a negative constant) becomes 1.
 */
internal fun playerListener(playing: MutableState<Boolean>, position: MutableState<Long>, duration: MutableState<Long>) =
    object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) { playing.value = isPlaying }
        override fun onEvents(player: Player, events: Player.Events) {
            position.value = player.currentPosition
            duration.value = player.duration.coerceAtLeast(1L)
        }
    }

/**
 * Releases the player and clears the holder, so later reads get null instead of a released
 * instance. If the holder is already null, nothing happens.
 */
internal fun onDisposePlayer(player: MutableState<ExoPlayer?>) = object : DisposableEffectResult {
    override fun dispose() { player.value?.release(); player.value = null }
}

/** 生命周期：进入后台暂停；回到前台时只有当前页继续播放。 */
internal class SelectionToggleLambda(
    private val isCurrent: Boolean, private val player: MutableState<ExoPlayer?>, private val playing: MutableState<Boolean>,
) : LifecycleEventObserver {
    /**
     * Every page pauses on ON_PAUSE, but only a page built with isCurrent true resumes on
     * ON_RESUME, so off-screen pages stay silent after the app returns. isCurrent is fixed when
     * the observer is built, so a change in current page needs a new observer.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> player.value?.pause()
            Lifecycle.Event.ON_RESUME -> if (isCurrent) player.value?.play()
            else -> {}
        }
    }
}

/**
 * Shown when the feed has no items and is not loading: the error text if there is one, otherwise a
 * placeholder, plus a retry button.
 */
@Composable
fun EmptyTheaterState(error: String?, onRetry: () -> Unit) =
    Column(Modifier.fillMaxSize().background(Color.Black), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(error ?: "暂无内容", color = Color.White.copy(alpha = 0.7f))
        Spacer(Modifier.height(12.dp))
        Button(onRetry) { Text("刷新试试", color = Color.White) }
    }

/** 剧场单页：自带播放器，只在当前页播放；底部为剧名、追剧、看全集、免费观看。 */
@Composable
fun TheaterVideoPage(
    item: TheaterFeedItem, isCurrent: Boolean, isSubscribed: Boolean, onDramaClick: (Long) -> Unit, onPlayClick: (Long, Int) -> Unit,
    onToggleSubscribe: () -> Unit, onViewAll: () -> Unit, onProgress: (Long, Int) -> Unit,
) {
    val context = LocalContext.current
    val playing = remember { mutableStateOf(false) }
    val position = remember { mutableStateOf(0L) }
    // The page state lives as long as the page stays composed. Duration starts at 1 to match the
    // listener's floor.
    val duration = remember { mutableStateOf(1L) }
    val dragging = remember { mutableStateOf(false) }
    val progress = remember { mutableStateOf(0f) }
    val lastReport = remember { mutableStateOf(0L) }
    val player = remember { mutableStateOf<ExoPlayer?>(null) }
    val infoExpanded = remember { mutableStateOf(false) }
    val owner = LocalLifecycleOwner.current
    // Keyed on episodeId, so a page that gets a new episode disposes the old effect and builds a
    // new one.
    DisposableEffect(item.episodeId, effect = ExoPlayerEffect(context, playing, position, duration, player))
    // Rebuilt when the lifecycle owner or isCurrent changes, because the page's current status is
    // fixed for each effect.
    DisposableEffect(owner, isCurrent, effect = LifecycleObserverEffect(owner, isCurrent, player, playing))
    // Runs once a player exists, and runs again whenever the page becomes current or stops being
    // current.
    LaunchedEffect(player.value, isCurrent) {
        val p = player.value ?: return@LaunchedEffect
        val url = item.videoUrl
        // A page that is not current, has no URL or needs an ad is paused instead of loaded. So at
        // most the current page plays, and ad-gated episodes never start here.
        if (!isCurrent || url == null || item.isAdRequired) { p.pause(); return@LaunchedEffect }
        // The source is set only while the player has no items, so coming back to a page resumes
        // the loaded episode instead of reloading it.
        if (p.mediaItemCount == 0) {
            val factory = HlsKeyDataSourceFactory(context.applicationContext)
            val media = MediaItem.fromUri(url)
            // A URL containing ".m3u8" anywhere is played as HLS, and any other URL as a
            // progressive stream, e.g. a .mp4 link. Both read through the same key-aware data
            // source factory.
            p.setMediaSource(if (url.contains(".m3u8")) HlsMediaSource.Factory(factory).createMediaSource(media)
                else ProgressiveMediaSource.Factory(factory).createMediaSource(media))
            p.prepare()
        }
        p.play()
    }
    // Keyed on Unit, so it starts once for the page's whole time in composition.
    LaunchedEffect(Unit, block = PlaybackProgressPoller(player, position, duration, dragging, progress))
    // Keyed on playing, so the progress loop is cancelled and started again each time playback
    // starts or stops.
    LaunchedEffect(playing.value) { PlaybackProgressLoop(playing, player, item, onProgress, position, lastReport) }
    Box(Modifier.fillMaxSize().background(Color.Black).pointerInput(item.episodeId) {
        // A single tap toggles play and pause. A double tap only subscribes; it never unsubscribes
        // an already subscribed drama.
        detectTapGestures(onTap = { player.value?.let { if (it.isPlaying) it.pause() else it.play() } }, onDoubleTap = { if (!isSubscribed) onToggleSubscribe() })
    }) {
        // update runs on recomposition and attaches the view to whatever player the holder has,
        // including null after dispose.
        AndroidView(factory = PlayerViewFactory, modifier = Modifier.fillMaxSize(), update = { it.player = player.value })
        // The poster covers the video whenever it is not playing, including before the first frame
        // and while paused.
        AnimatedVisibility(!playing.value, enter = fadeIn(), exit = fadeOut()) { with(VideoPosterContent(item)) { Content() } }
        Column(Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(16.dp)) {
            // The title tap opens details by dramaId, and the title long press goes to onViewAll.
            // Favorite loading is always false and the long-press start callback does nothing.
            // Expansion is passed as 1f or 0f and written back to infoExpanded.
            TheaterBottomInfo(item, isSubscribed, { onDramaClick(item.dramaId) }, onViewAll, onToggleSubscribe, false,
                if (infoExpanded.value) 1f else 0f, { infoExpanded.value = it }, {}, Modifier)
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Button(onClick = ItemClickAction(onPlayClick, item, 1), contentPadding = PaddingValues(0.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)) { with(PlayButtonContent) { Content() } }
                Surface(onClick = onViewAll, shape = RoundedCornerShape(16.dp), color = Color.White.copy(alpha = 0.2f)) { ViewAllTextComposable() }
            }
            Spacer(Modifier.height(10.dp))
            // The bar only reads progress.value and sets nothing in it.
            LinearProgressIndicator(progress = { progress.value }, Modifier.fillMaxWidth().height(2.dp), color = Color.White, trackColor = Color.White.copy(alpha = 0.2f))
        }
    }
}

/** 剧场（竖滑短剧流），起始页。onNavigate 收到打开播放页的 Intent。 */
@Composable
fun TheaterScreen(
    onDramaClick: (Long) -> Unit, onSettingsClick: () -> Unit, onNavigate: (Intent) -> Unit, onSearchClick: () -> Unit,
    viewModel: TheaterViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val s by viewModel.uiState.collectAsState()
    val request by viewModel.openDramaRequest.collectAsState()
    // Refreshes only when no items are loaded, so coming back keeps the feed. Subscriptions are
    // reloaded each time the screen enters composition.
    LaunchedEffect(Unit) { if (s.dramas.isEmpty()) viewModel.refresh(); viewModel.loadSubscriptions() }
    // A pending open request is passed on once and then set to null, so recomposing or coming back
    // does not open it again.
    LaunchedEffect(request) { request?.let { onDramaClick(it); viewModel.openDramaRequest.value = null } }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // With no items, a spinner shows while loading; otherwise the empty state shows with its
        // retry.
        if (s.dramas.isEmpty()) {
            if (s.isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color.White)
            else EmptyTheaterState(s.error, { viewModel.refresh() })
        } else {
            // The page count is read through a lambda, so the pager grows as more items load.
            val pager = rememberPagerState { s.dramas.size }
            // Runs when the page changes and when the list grows. Because size is a key, a load
            // that finishes while the user is on the last pages triggers another check. More items
            // are requested from the second-to-last page on, e.g. with 10 items from page 8.
            LaunchedEffect(pager.currentPage, s.dramas.size) {
                viewModel.currentIndex = pager.currentPage
                if (pager.currentPage >= s.dramas.size - 2) viewModel.loadMore()
            }
            // Keying pages by episodeId keeps each page's player with its episode when items are
            // added.
            VerticalPager(pager, Modifier.fillMaxSize(), key = { s.dramas[it].episodeId }) { page ->
                val item = s.dramas[page]
                // Only the page equal to currentPage gets isCurrent true, and subscription is
                // checked by dramaId. Play builds the player intent for the id and episode, with 0
                // and false as the remaining arguments.
                TheaterVideoPage(item, page == pager.currentPage, item.dramaId in s.subscribedIds, onDramaClick,
                    { id, ep -> onNavigate(NavigationHelper.createPlayerIntent(context, id, ep, 0, false)) },
                    { viewModel.toggleSubscription(item.dramaId) }, DispatchViewModelAction(viewModel, 0), { id, sec -> viewModel.reportProgress(id, sec) })
            }
        }
        // Drawn after the pager inside the same Box, so the title bar lies over the video.
        Row(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("剧场", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            IconButton(onClick = onSearchClick) { SearchIconComposable() }
            IconButton(onClick = onSettingsClick) { Icon(androidx.compose.material.icons.Icons.Default.Settings, "设置", tint = Color.White) }
        }
    }
}
