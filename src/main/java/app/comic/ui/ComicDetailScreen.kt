/*
 * Builds the comic detail screen from the view model's state and routes its actions. The scaffold
 * body shows a retry state, a spinner or the detail list. Four overlays, each driven by a state
 * flag, sit on top: the jump reminder, the bind prompt, the account dialog and the chapter-cache
 * picker. Every reader launch here goes through one lambda that starts the reader activity with
 * comic id, chapter and page extras. Messages are toasted once and then cleared from the state.
 * The picker collects chosen chapter ids and passes them to ChapterCacheAllTask when it closes.
 */
package app.comic.ui

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import app.download.DownloadAdKt
import app.reader.ReadEndComicCard
import app.ui.compose2.AccountDialog
import app.ui.compose2.networkErrorState
import app.ui.downloads.Chapter
import app.ui.downloads.ChapterSelectCardContent
import app.ui.downloads.RewardAdDisposeEffect
import app.ui.downloads.RewardAdLoader
import com.elrovan.ad.CSJAdManager
import com.elrovan.ad.RewardAdHelper
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter
import com.elrovan.ui.reader.ComicReaderActivity
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Comic detail: header, stats, read/continue, bookshelf toggle, chapters, caching and recommendations. */
@OptIn(ExperimentalMaterial3Api::class, androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun ComicDetailScreen(
    comicId: Long,
    onBackClick: () -> Unit,
    onNavigate: (Intent) -> Unit,
    onPostClick: (Long) -> Unit = {},
    onFeedbackClick: () -> Unit = {},
    viewModel: ComicDetailViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // The State object itself, not only its value, goes to ResumeReadAction and the list builder,
    // so they read the latest value when they run.
    val uiState = viewModel.stateHolder.collectAsState()
    val state = uiState.value
    // Both use remember rather than rememberSaveable, so the expanded state and the sort order
    // reset on a configuration change.
    val showAll = remember { mutableStateOf(false) }
    val ascending = remember { mutableStateOf(true) }
    // The jump reminder's chapter, start page and visibility, set by the chapter rows.
    val jumpChapter = remember { mutableStateOf<Any?>(null) }
    // These are typed Any? so the list builder can take them as MutableState<Any?>. Readers cast
    // back, as the reminder does with jumpPage.value as Int.
    val jumpPage = remember { mutableStateOf<Any?>(1) }
    val jumpShown = remember { mutableStateOf<Any?>(false) }
    val scope = rememberCoroutineScope()
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(comicId, block = ComicDetailOpenEffect(comicId, viewModel, null) as suspend CoroutineScope.() -> Unit)
    @Suppress("DEPRECATION") comicLifecycleEffect(LocalLifecycleOwner.current, viewModel, comicId)
    // loginError carries the chapter cache's result (ChapterCacheAllTask) too; while the account dialog is open, the dialog shows it.
    val cacheMessage = state.loginError.takeIf { !state.showLoginDialog }
    // Keyed on all three messages, so the effect runs again whenever any of them changes,
    // including back to null.
    LaunchedEffect(state.toastMessage, state.downloadMessage, cacheMessage) {
        (state.toastMessage ?: state.downloadMessage ?: cacheMessage)?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        // Clearing after showing stops a later run from toasting the same text again. loginError
        // is kept if the account dialog opened in the meantime, because that dialog shows it.
        if (state.toastMessage != null || state.downloadMessage != null || cacheMessage != null) viewModel.uiState.update { it.copy(toastMessage = null, downloadMessage = null, loginError = if (it.showLoginDialog) it.loginError else null) }
    }
    // For example, (42, 3, 1) opens comic 42 at chapter 3, page 1. Resume, the chapter rows, the
    // jump reminder and the recommendations all come through here.
    val read: (Long, Int, Int) -> Unit = { id, chapter, page ->
        onNavigate(Intent(context, ComicReaderActivity::class.java).putExtra("comic_id", id).putExtra("chapter_num", chapter).putExtra("page_num", page))
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.comic?.title.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = { IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
                actions = {
                    IconButton(onClick = ComicDetailAction(viewModel, 0)) { Icon(Icons.Outlined.CloudDownload, "缓存") }
                },
            )
        },
    ) { padding ->
        val comic = state.comic
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            when {
                // The error state appears only while no comic is loaded; once a comic exists, a
                // later error leaves the content in place. Retry reruns the load in the screen's
                // scope.
                comic == null && state.error != null -> networkErrorState(message = state.error!!, onRetry = { scope.launch { viewModel.ComicDetailLoader(comicId) } })
                // No comic and no error means the first load is still running.
                comic == null -> CircularProgressIndicator()
                else -> {
                    // Descending order only changes what is displayed; state.chapters keeps its
                    // own order.
                    val chapters = if (ascending.value) state.chapters else state.chapters.reversed()
                    // A recommended comic opens in the reader where it was last read.
                    val openRecommended: (Long) -> Unit = { id ->
                        state.recommendedComics.firstOrNull { it.id == id }?.let { c -> read(c.id, c.lastRead?.chapterNum ?: 1, c.lastRead?.pageNum ?: 1) }
                    }
                    // The casts only relabel read and openRecommended to the parameter types the
                    // builder declares. The list forms cast them back before calling them with
                    // (comic id, chapter, page) and (comic id).
                    @Suppress("UNCHECKED_CAST")
                    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp), content = ComicDetailListBuilder(
                        chapters, comic, comicId, ResumeReadAction(comic.lastRead != null, comic, read, comicId, uiState),
                        read as @Composable (ComicChapter) -> Unit, uiState, onFeedbackClick, viewModel, ascending, showAll,
                        jumpChapter, jumpPage, jumpShown, openRecommended as (ComicChapter) -> Unit,
                    ))
                }
            }
        }
    }
    // The reminder needs both the visibility flag and a ComicChapter. The == true test is required
    // because the state is typed Any?.
    if (jumpShown.value == true) (jumpChapter.value as? ComicChapter)?.let { target ->
        val close = { jumpShown.value = false }
        // Example: with last read at chapter 2, a tap on chapter 9 (a gap of 7, more than 3)
        // stores page 1. Confirm then hides the dialog and opens chapter 9 at page 1. Without a
        // last-read record the text says chapter 1, and an untitled target shows as 第N话.
        AlertDialog(
            onDismissRequest = close,
            title = JumpReminderTextContent,
            text = { Text("您目前阅读到第${state.comic?.lastRead?.chapterNum ?: 1}话，要跳转到「${target.title ?: "第${target.chapterNum}话"}」吗？") },
            confirmButton = { TextButton(onClick = { close(); read(comicId, target.chapterNum, jumpPage.value as Int) }) { Text("跳转") } },
            dismissButton = { TextButton(onClick = close) { Text("取消") } },
        )
    }
    // Confirm clears this prompt and opens the account dialog in one state update; dismiss goes
    // through the view model.
    if (state.showBindPrompt) {
        // Hint text from the state wins; without it, the stock hint lambda is drawn.
        AlertDialog(
            onDismissRequest = { viewModel.dismissBindRequired() },
            text = { state.deviceAccountHintText?.let { Text(it) } ?: (ComicComposables.deviceHintLambda as @Composable () -> Unit)() },
            confirmButton = { TextButton(onClick = { viewModel.uiState.update { it.copy(showBindPrompt = false, showLoginDialog = true) } }, content = ComicComposables.bindPromptLambda.asContent<@Composable RowScope.() -> Unit>()) },
            dismissButton = { TextButton(onClick = { viewModel.dismissBindRequired() }, content = ConfirmTextContent) },
        )
    }
    if (state.showLoginDialog) {
        // Remembered per view model, so the reset handler is not rebuilt on each recomposition;
        // the dialog reaches it through a two-argument wrapper.
        val resetPassword = remember(viewModel) { ComicDetailContent(viewModel, 2) }
        // The login error takes precedence over the general error. Dismissing clears both, so old
        // text does not come back when the dialog reopens. Register and login are LoginAction
        // modes 0 and 1 for this comic.
        AccountDialog(
            loading = state.isLoading,
            errorMessage = state.loginError ?: state.error,
            notice = state.deviceAccountHintText,
            onConfirm = ComicDetailAction(viewModel, 6),
            onRegister = LoginAction(viewModel, comicId, 0),
            onLogin = LoginAction(viewModel, comicId, 1),
            onForgotPassword = { account, password -> resetPassword(account, password) },
            onDismiss = { viewModel.uiState.update { it.copy(showLoginDialog = false, loginError = null, error = null) } },
        )
    }
    // ComicDetailAction 0 (the 缓存 buttons) raises loginLoading: the chapter-cache picker, which ChapterCacheAllTask and ComicDetailAction 1 close.
    if (state.loginLoading && state.comic != null) ChapterCacheDialog(state.comic, state.chapters, viewModel)
}

/** Picks chapters to cache, within the remaining download quota. */
@Composable
private fun ChapterCacheDialog(comic: Comic, chapters: List<ComicChapter>, viewModel: ComicDetailViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both helper arguments are the same key. Because it is remembered, the helper lasts as long
    // as this dialog stays composed.
    val rewardAdHelper = remember { RewardAdHelper("download_quota", "download_quota") }
    val adInProgress = remember { mutableStateOf(false) }
    // Quota and ad state are read once when the dialog opens. Later changes come through these
    // states, which both RewardAdLoader and the card receive.
    val remaining = remember { mutableStateOf(DownloadAdKt.downloadQuotaLeft()) }
    val adQuota = remember { mutableStateOf(DownloadAdKt.getDownloadAdState()) }
    // Checked chapters are kept as string ids, matching the ids built in offered.
    val selected = remember { mutableStateOf(emptySet<String>()) }
    val adConfig = CSJAdManager.adConfig.collectAsState()
    val adEnabled = remember { mutableStateOf(true) }
    // Reruns whenever the ad config changes, so a config that arrives after the dialog opens still
    // reaches RewardAdLoader.
    LaunchedEffect(adConfig.value) { RewardAdLoader(rewardAdHelper, adEnabled, adConfig, remaining, adQuota) }
    // Keyed on Unit, the effect is set up once per showing, and its dispose part runs when the
    // dialog leaves composition.
    DisposableEffect(Unit, effect = RewardAdDisposeEffect(rewardAdHelper))
    // The confirm hands over each chosen chapter, then closes through onAction, which caches them.
    val picked = remember { mutableListOf<Long>() }
    // Copying and then clearing stops a second close from passing the same ids again. With nothing
    // picked, action 1 closes the picker. Otherwise the ids go to ChapterCacheAllTask in the
    // dialog's scope; for example, picks 12 and 15 start one task with [12, 15].
    val onAction = {
        val ids = picked.toList()
        picked.clear()
        if (ids.isEmpty()) ComicDetailAction(viewModel, 1)()
        else scope.launch { ChapterCacheAllTask(chapters, comic, viewModel, ids) }
        Unit
    }
    // Rebuilt only when chapters changes. Each entry carries the chapter id as text and the title,
    // or 第N话 when there is no title.
    val offered = remember(chapters) { chapters.map { Chapter(it.id.toString(), it.title ?: "第${it.chapterNum}话") } }
    // A dismiss is ignored while a reward ad is running, so the picker cannot close under the ad.
    Dialog(onDismissRequest = { if (!adInProgress.value) onAction() }) {
        Surface(shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.fillMaxWidth().height(480.dp)) {
                // The string id built in offered is parsed back to the Long chapter id here.
                ChapterSelectCardContent(onAction, adInProgress, remaining, selected, adQuota, context, rewardAdHelper, scope, offered) { picked += it.id.toLong() }
            }
        }
    }
}

@Composable
internal fun comicCoverHeader(comic: Comic, comicId: Long, onClick: () -> Unit) {
    // The whole cover is one clickable card; author and tags are drawn only when present.
    Row(Modifier.fillMaxWidth().padding(16.dp)) {
        // The 110 by 147 dp card gives the cover about a 3:4 shape.
        Card(onClick, Modifier.width(110.dp).height(147.dp), shape = RoundedCornerShape(8.dp)) { CoverCardContent(comic, MaterialTheme.colorScheme.surfaceVariant) }
        Spacer(Modifier.width(14.dp))
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(comic.title, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            comic.author?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp) }
            if (comic.tagList.isNotEmpty()) Text(comic.tagList.joinToString(" · "), color = MaterialTheme.colorScheme.primary, fontSize = 12.sp)
            Text("共${comic.totalChapters}话 · ${comic.statusText}", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
    }
}

@Composable
internal fun comicDescriptionSection(description: String?) {
    // A null, empty or whitespace-only description draws nothing, so no padded gap is left.
    if (!description.isNullOrBlank()) Text(description, Modifier.padding(horizontal = 16.dp, vertical = 12.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp, lineHeight = 20.sp)
}

@Composable
internal fun chapterListItem(chapter: ComicChapter, isLastRead: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row takes the tap, not only the text.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null or blank title falls back to 第N話 form, so chapter 7 titled with spaces shows 第7话.
        // The weight lets a long title ellipsize before the 上次读到 marker.
        Text(chapter.title?.takeIf { it.isNotBlank() } ?: "第${chapter.chapterNum}话", Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis,
            color = if (isLastRead) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface, fontSize = 14.sp)
        if (isLastRead) Text("上次读到", color = MaterialTheme.colorScheme.primary, fontSize = 12.sp)
    }
}
