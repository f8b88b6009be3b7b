/*
 * Shows the comic reading history from ComicHistoryViewModel. A top bar with a clear action sits
 * above a spinner, an error with retry, an empty message or the list, chosen by whether the list
 * is empty and by the loading and error fields. Each card opens the reader through
 * NavigationAction at the stored chapter and page, and each card has its own delete. The view
 * model's actions are built through ComicHistoryActions by index: 0 for the bar, 1 for retry, 3
 * and 2 for the clear dialog.
 */
package app.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.compose2.OfflineStatusBanner
import app.ui.compose2.networkErrorState
import app.ui.main.NavigationAction
import com.elrovan.data.model.ComicHistoryItem
import com.elrovan.ui.screens.history.ComicHistoryViewModel

/** 漫画阅读记录: read comics; a tap opens the reader at the recorded chapter and page. */
@Composable
fun ComicHistoryScreen(viewModel: ComicHistoryViewModel = hiltViewModel(), onNavigateUp: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // The effect is disposed and rebuilt whenever the lifecycle owner changes.
    DisposableEffect(owner, effect = LifecycleObserverEffect(owner, viewModel))
    Scaffold(topBar = { OptionalContentLambda(true, state.historyList.isNotEmpty(), onNavigateUp, ComicHistoryActions(viewModel, 0))() }) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // The branches are checked in order. A non-empty list always wins, so a refresh with
            // items on screen keeps showing them, and loading is checked before error.
            when {
                state.historyList.isEmpty() && state.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                state.historyList.isEmpty() && state.error != null -> networkErrorState(state.error!!, onRetry = ComicHistoryActions(viewModel, 1))
                state.historyList.isEmpty() -> Text("暂无阅读记录", Modifier.align(Alignment.Center), color = MaterialTheme.colorScheme.onSurfaceVariant)
                else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    state.offlineNotice?.let { item { OfflineStatusBanner(message = it) } }
                    // Keys come from IdSelector.ITEM_ID_SELECTOR and must be non-null and unique;
                    // the !! throws on a null key.
                    items(state.historyList, key = { IdSelector.ITEM_ID_SELECTOR(it)!! }) { c ->
                        HistoryItemCard(c, { NavigationAction(context, 3).navigate(c.id, c.chapterNum, c.pageNum) }) { viewModel.deleteItem(c) }
                    }
                    item { LazyItemSpacerLambda.INSTANCE(this) }
                }
            }
        }
    }
    // The dialog sits outside the Scaffold and is drawn only while showClearDialog is true.
    if (state.showClearDialog) DelegatingComposable(ComicHistoryActions(viewModel, 3), ComicHistoryActions(viewModel, 2), 0, 0)()
}

@Composable
fun HistoryItemCard(item: ComicHistoryItem, onClick: () -> Unit, onDelete: () -> Unit) =
    Card(onClick, Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        // The content builder is run with the card's ColumnScope as receiver.
        ComicHistoryItemContent(item, onDelete)(this)
    }
