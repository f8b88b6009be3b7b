package app.history

import com.elrovan.ui.screens.history.ComicHistoryViewModel
import kotlinx.coroutines.CancellationException

/**
 * Cancellation is passed on. Any other failure reloads the list, so the row that deleteItem
 * already dropped shows again.
 */
class DeleteHistoryCoroutine(private val viewModel: ComicHistoryViewModel, private val historyId: Long) {
    suspend fun invoke() {
        try {
            viewModel.apiService.deleteComicHistory(historyId)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            viewModel.loadHistory()
        }
    }
}
