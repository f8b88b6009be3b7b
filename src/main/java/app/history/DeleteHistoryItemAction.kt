/*
 * Wraps one history id in a suspending callable that deletes that entry through the view model's
 * history repository.
 */
package app.history

import com.elrovan.ui.screens.history.HistoryViewModel

class DeleteHistoryItemAction(
    private val viewModel: HistoryViewModel,
    private val itemId: Long,
) {
    suspend operator fun invoke() {
        viewModel.historyRepository.deleteHistory(itemId)
    }
}
