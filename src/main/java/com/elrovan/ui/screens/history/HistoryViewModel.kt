/*
 * Keeps drama watch history in one MutableStateFlow and starts loading it on creation. A failure
 * goes through updateState, which empties the list and sets the error. Deleting an entry removes
 * it from the list before the server action is launched.
 */
package com.elrovan.ui.screens.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.HistoryRepository
import app.history.DeleteHistoryItemAction
import app.history.HistoryUiState
import app.history.HistoryViewModelAction
import app.history.LoadHistoryCoroutine2
import app.history.copy
import com.elrovan.data.model.WatchHistory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Drama watch history ("漫剧历史"). */
@HiltViewModel
class HistoryViewModel @Inject constructor(val historyRepository: HistoryRepository) : ViewModel() {
    val uiState = MutableStateFlow(HistoryUiState(true, emptyList(), false, null, null))
    val repository get() = historyRepository

    init { reload() }

    fun reload() { viewModelScope.launch { LoadHistoryCoroutine2() } }
    /**
     * HistoryViewModelAction is built with this view model and argument 2, and is invoked directly
     * on the caller's thread rather than in viewModelScope.
     */
    fun clearHistory() = HistoryViewModelAction(this, 2)()

    /** canRetry: the failure came while offline, so the notice says so. */
    fun updateState(error: String?, canRetry: Boolean) = uiState.update {
        // Any error empties the list. The notice appears only when canRetry is true, and otherwise
        // it is cleared.
        it.copy(isLoading = false, historyList = emptyList(), error = error, offlineNotice = if (canRetry) "当前没网，请联网后重试" else null)
    }

    fun delete(item: WatchHistory) {
        // Entries are matched by dramaId, so every entry for that drama is removed together.
        uiState.update { s -> s.copy(historyList = s.historyList.filterNot { it.dramaId == item.dramaId }) }
        viewModelScope.launch { DeleteHistoryItemAction(this@HistoryViewModel, item.dramaId)() }
    }
}
