package app.elrovan.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.elrovan.ad.CSJAdManager
import com.elrovan.data.model.Drama
import com.elrovan.data.model.Episode
import com.elrovan.ui.screens.detail.DramaDetailViewModel

/** 剧集格子：每行 6 个，锁标记用于付费集。 */
@Composable
fun episodeChipGrid(episodes: List<*>, currentEpisode: Int?, freeEpisodesCount: Int, onEpisodeClick: (Int) -> Unit) {
    Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        episodes.filterIsInstance<Episode>().chunked(6).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { ep ->
                    val selected = ep.episodeNum == currentEpisode
                    Surface(onClick = EpisodeClickAction(0, onEpisodeClick, ep), Modifier.weight(1f).height(44.dp), shape = RoundedCornerShape(8.dp),
                        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface) {
                        EpisodeChipContent(ep, selected, freeEpisodesCount,
                            !CSJAdManager.isDramaAdMode() && !ep.isFree && !ep.isUnlocked && ep.episodeNum > freeEpisodesCount)
                    }
                }
                repeat(6 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

@Composable
fun BottomPlayButton(inWatchlist: Boolean, episode: Int?, onPlay: () -> Unit, onToggleWatchlist: () -> Unit, modifier: Modifier = Modifier) =
    Row(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.clickable(onClick = onToggleWatchlist), horizontalAlignment = Alignment.CenterHorizontally) {
            WatchlistIcon(inWatchlist)()
            Text(if (inWatchlist) "已追剧" else "追剧", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Spacer(Modifier.width(16.dp))
        Button(onPlay, Modifier.weight(1f).height(48.dp), shape = RoundedCornerShape(24.dp), contentPadding = PaddingValues(0.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent), content = { ResumeButtonContent(episode)(this) })
    }

@Composable
fun errorState(message: String, onRetry: () -> Unit) =
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant)
        TextButton(onRetry) { Text("重试") }
    }

@Composable
fun tagsSection(drama: Drama) = Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
    listOfNotNull(drama.category?.name, "${drama.viewCount}次播放").forEach {
        Surface(color = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f), shape = RoundedCornerShape(4.dp), content = { DramaTagTextLambda(it)() })
    }
}

@Composable
fun descriptionSection(text: String) = Column(Modifier.padding(16.dp)) {
    Text("简介", color = MaterialTheme.colorScheme.onBackground, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(8.dp))
    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp, lineHeight = 22.sp)
}

@Composable
fun headerSection(drama: Drama, onAction: () -> Unit) = DramaDetailComposables.headerSection(drama, onAction)

object DramaDetailComposables {
    @Composable
    fun headerSection(drama: Drama, onAction: () -> Unit) {
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            Card(Modifier.size(110.dp, 150.dp).clickable(onClick = onAction), shape = RoundedCornerShape(10.dp), content = { DramaCoverCard(drama)(this) })
            Spacer(Modifier.width(12.dp))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(drama.title, color = MaterialTheme.colorScheme.onBackground, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 2)
                Surface(color = MaterialTheme.colorScheme.primary, shape = RoundedCornerShape(4.dp), content = { TotalEpisodesTextLambda(drama)() })
                DramaHeaderRow(drama)
            }
        }
    }

    /** loadNetworkImage 关闭页面，logDetailEvent(剧 id, 集数, 进度秒) 打开播放页。 */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun dramaDetailScreen(
        dramaId: Long, loadNetworkImage: () -> Any?, logDetailEvent: (Long, Int, Int) -> Unit,
        onErrorFeedback: ((Drama) -> Unit)? = null, viewModel: DramaDetailViewModel = hiltViewModel(),
    ) {
        val owner = LocalLifecycleOwner.current
        LaunchedEffect(dramaId) { viewModel.loadDrama(dramaId) }
        DisposableEffect(owner, dramaId, effect = LifecycleObserverEffect(owner, viewModel, dramaId))
        val uiState = viewModel.uiState.collectAsState()
        val s = uiState.value
        val drama = s.drama
        val group = remember { mutableStateOf(0) }
        val showAll = remember { mutableStateOf(false) }
        val play = { logDetailEvent(dramaId, s.lastWatchedEpisode ?: 1, s.lastWatchedEpisode?.let { s.progress } ?: 0) }
        Scaffold(
            topBar = {
                TopAppBar(title = { Text(drama?.title ?: "", maxLines = 1) },
                    navigationIcon = { IconButton({ loadNetworkImage() }, content = { BackIconLambda() }) })
            },
            bottomBar = { if (drama != null) BottomPlayButton(s.isSubscribed, s.lastWatchedEpisode, play, viewModel::toggleSubscription, Modifier.navigationBarsPadding()) },
        ) { pad ->
            when {
                drama != null -> {
                    val groups = (s.episodes.size + 29) / 30
                    val tabs = List(groups) { "${it * 30 + 1}-${minOf((it + 1) * 30, s.episodes.size)}" }
                    val page = s.episodes.drop(group.value * 30).take(30)
                    @Suppress("UNCHECKED_CAST")
                    val content = DramaDetailLazyContent(onErrorFeedback, s.episodes as List<Drama>, drama, play, group.value, tabs, group,
                        (if (showAll.value) page else page.take(20)) as List<Drama>, logDetailEvent, dramaId, uiState as State<Float>, showAll)
                    LazyColumn(Modifier.padding(pad)) {
                        content(this)
                        item { FeedAdItem() }
                    }
                }
                s.isLoading -> Box(Modifier.fillMaxSize().padding(pad), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                else -> errorState(s.error ?: "加载失败", viewModel::refreshDrama)
            }
        }
    }
}
