package app.history

import com.elrovan.ui.screens.history.ComicHistoryViewModel

/**
 * Any exception from the delete call is dropped, so invoke never reports whether the entry was
 * removed.
 */
class DeleteHistoryCoroutine(private val viewModel: ComicHistoryViewModel, private val historyId: Long) {
    suspend fun invoke() {
        try {
            viewModel.apiService.deleteComicHistory(historyId)
        } catch (_: Exception) {}
    }
}
