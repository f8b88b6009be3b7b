/*
 * Keeps comic reading history in one MutableStateFlow and starts loading it as soon as the view
 * model is built. When the server gives no list, setError reads local records on Dispatchers.IO
 * and shows them instead of the error whenever there are any. Deletion is optimistic: the item
 * leaves the list before the delete request runs.
 */
package com.elrovan.ui.screens.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.ComicCache
import app.history.ComicHistoryItemsLoader
import app.history.ComicHistoryUiState
import app.history.DeleteHistoryCoroutine
import app.history.LoadHistoryCoroutine
import app.history.copy
import com.elrovan.data.api.ApiService
import com.elrovan.data.model.ComicHistoryItem
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Comic reading history from the server; the local reading records stand in when it has none or is unreachable. */
@HiltViewModel
class ComicHistoryViewModel @Inject constructor(val apiService: ApiService, @JvmField val comicCache: ComicCache) : ViewModel() {
    val uiState = MutableStateFlow(ComicHistoryUiState(true, emptyList(), false, null, false, null))
    @JvmField val gson = Gson()

    /**
     * Construction starts a load right away, so the screen needs no separate first call.
     */
    init { loadHistory() }

    fun loadHistory() { viewModelScope.launch { LoadHistoryCoroutine(this@ComicHistoryViewModel).invoke() } }
    fun refresh() = loadHistory()

    /** No server list: show the local records (offline: only chapters that are downloaded). */
    fun setError(error: String?, isOffline: Boolean) {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val loader = ComicHistoryItemsLoader(isOffline, this@ComicHistoryViewModel, null) as suspend CoroutineScope.() -> List<ComicHistoryItem>
            // Any exception from the local read becomes an empty list, which leads to the error
            // branch below.
            val local = runCatching { withContext(Dispatchers.IO, loader) }.getOrDefault(emptyList())
            uiState.update {
                // If local records exist, the error is hidden, the offline flag is set, and the
                // notice appears only when also offline. If there are none, the passed error shows
                // with no notice.
                it.copy(isLoading = false, historyList = local, error = if (local.isEmpty()) error else null, isUsingOfflineHistory = local.isNotEmpty(),
                    offlineNotice = if (isOffline && local.isNotEmpty()) "当前没网，正在使用离线阅读历史，有可能会丢失阅读记录" else null)
            }
        }
    }

    fun deleteItem(item: ComicHistoryItem) {
        // Every entry with this id is removed before the request runs. Nothing here puts it back
        // if the request fails.
        uiState.update { s -> s.copy(historyList = s.historyList.filterNot { it.id == item.id }) }
        viewModelScope.launch { DeleteHistoryCoroutine(this@ComicHistoryViewModel, item.id).invoke() }
    }
}
