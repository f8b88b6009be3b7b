/*
 * Shows the drama watch history from HistoryViewModel in the same layout as the comic history: a
 * top bar with a clear action, then a spinner, an error with retry, an empty message or the list.
 * Tapping an entry builds a player Intent for its drama, last episode and progress and passes it
 * to onNavigate, but only while the drama_history_play feature is on. Otherwise the tap shows a
 * toast. The file also holds both history top bars and both clear-confirmation dialogs, built on
 * the shared HistoryBar and on AlertDialog.
 */
package app.history

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.model.FeatureFlags
import app.navigation.NavigationHelper
import app.player.asEffect
import app.theme.primaryGradientEnd
import app.theme.primaryGradientStart
import app.ui.compose2.OfflineStatusBanner
import app.ui.compose2.networkErrorState
import com.elrovan.data.model.WatchHistory
import com.elrovan.ui.screens.history.HistoryViewModel
import kotlinx.coroutines.launch

/** 漫剧历史: watched dramas; a tap resumes the last episode in the player (handed up as an Intent). */
@Composable
fun HistoryScreen(viewModel: HistoryViewModel = hiltViewModel(), onNavigateUp: () -> Unit, onNavigate: (Intent) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // LifecycleObserverEffect2 is called as a composable with the current lifecycle owner, where
    // the comic screen passes a DisposableEffect instead.
    LifecycleObserverEffect2(LocalLifecycleOwner.current, viewModel)
    // The first argument is false here and true on the comic screen. HistoryViewModelAction index
    // 0 goes to the bar, 1 to retry and 3 to the dialog's dismiss.
    Scaffold(topBar = { OptionalContentLambda(false, state.historyList.isNotEmpty(), onNavigateUp, HistoryViewModelAction(viewModel, 0))() }) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // Same order as the comic screen: items already on hand win over loading and error.
            when {
                state.historyList.isEmpty() && state.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                state.historyList.isEmpty() && state.error != null -> networkErrorState(state.error!!, onRetry = HistoryViewModelAction(viewModel, 1))
                state.historyList.isEmpty() -> Text("暂无观看记录", Modifier.align(Alignment.Center), color = MaterialTheme.colorScheme.onSurfaceVariant)
                else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    state.offlineNotice?.let { item { OfflineStatusBanner(message = it) } }
                    // Keyed by drama id through HISTORY_DRAMA_ID_SELECTOR, so two entries for one
                    // drama would clash as keys; the !! throws on a null key.
                    items(state.historyList, key = { IdSelector.HISTORY_DRAMA_ID_SELECTOR(it)!! }) { h ->
                        HistoryItem(h, {
                            // The flag is checked at tap time, not at composition, so a change
                            // takes effect on the next tap; the Intent's last argument is false.
                            if (FeatureFlags.isFeatureEnabled("drama_history_play")) onNavigate(NavigationHelper.createPlayerIntent(context, h.dramaId, h.lastEpisodeNum, h.progress, false))
                            else Toast.makeText(context, FeatureFlags.getErrorMessage(), Toast.LENGTH_SHORT).show()
                        }) { viewModel.delete(h) }
                    }
                    item { SpacerItemLambda() }
                }
            }
        }
    }
    // Confirming launches ClearHistoryLambda in rememberCoroutineScope, whose scope is cancelled
    // when HistoryScreen leaves composition. Dismiss goes through HistoryViewModelAction 3. The
    // last argument is 1 here and 0 on the comic screen.
    if (state.showClearDialog) DelegatingComposable(HistoryViewModelAction(viewModel, 3), { scope.launch(block = ClearHistoryLambda(viewModel, null).asEffect()) }, 0, 1)()
}

@Composable
fun HistoryItem(history: WatchHistory, onClick: () -> Unit, onDelete: () -> Unit) =
    Card(onClick, Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        // The content built by HistoryItemContent from onDelete and the entry is run inside the
        // card.
        with(HistoryItemContent(onDelete, history)) { invoke() }
    }

/** Top bar of both history screens: back, title, and the clear action while there is something to clear. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HistoryBar(title: String, showClear: Boolean, onBack: () -> Unit, onClear: () -> Unit, back: @Composable () -> Unit, clear: @Composable () -> Unit) = TopAppBar(
    title = { Text(title) },
    modifier = Modifier.background(Brush.horizontalGradient(listOf(primaryGradientStart, primaryGradientEnd))),
    navigationIcon = { IconButton(onClick = onBack, content = back) },
    actions = { if (showClear) IconButton(onClick = onClear, content = clear) },
    colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent, titleContentColor = Color.White),
)

/**
 * HistoryBar paints its gradient through Modifier.background and sets a transparent container
 * colour so the gradient shows behind the white title; the clear icon appears only while showClear
 * is true.
 */
@Composable
fun HistoryTopBar(showClear: Boolean, onBack: () -> Unit, onClear: () -> Unit) =
    HistoryBar("漫剧历史", showClear, onBack, onClear, { BackArrowIconLambda() }) { DeleteSweepIconLambda.instance() }

/**
 * Tapping outside and pressing the cancel button both call onDismiss; only the confirm button
 * calls onConfirm.
 */
@Composable
fun ClearHistoryDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onClick = onConfirm, content = HistoryConfirmButtonLambda) },
    dismissButton = { TextButton(onClick = onDismiss, content = historyCancelButtonLambda) },
    title = ClearHistoryTitleLambda,
    text = clearHistoryMessage,
)

/**
 * Same bar as HistoryTopBar with the comic title; its back icon is passed as BackIconLambda rather
 * than built inline.
 */
@Composable
fun ComicHistoryTopBar(showClear: Boolean, onBack: () -> Unit, onClear: () -> Unit) =
    HistoryBar("漫画阅读记录", showClear, onBack, onClear, BackIconLambda) { DeleteSweepIconLambda2() }

/**
 * Same dialog shape as ClearHistoryDialog, with the comic record title, message and button
 * content.
 */
@Composable
fun ClearComicHistoryDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onClick = onConfirm, content = ComicConfirmButtonLambda) },
    dismissButton = { TextButton(onClick = onDismiss, content = comicCancelButtonLambda) },
    title = ClearComicRecordsTitleLambda,
    text = clearComicMessage,
)
