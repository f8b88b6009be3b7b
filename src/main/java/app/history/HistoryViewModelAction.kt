package app.history

import androidx.lifecycle.viewModelScope
import app.account.UiStateHolder.onlineFlow
import app.download.DramaProgressKt.kv
import com.elrovan.ui.screens.history.HistoryViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// kind: 0 shows the clear dialog, 1 reloads, 2 clears the history, anything else hides the dialog
class HistoryViewModelAction(
    private val viewModel: HistoryViewModel,
    private val kind: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> viewModel.uiState.update { it.copy(showClearDialog = true) }
            1 -> viewModel.reload()
            2 -> {
                // Local kv entries are wiped before the state update runs.
                kv().clearAll()
                // The tip appears only when onlineFlow is false. Online, error is reset to null.
                val historyTip = if (onlineFlow.value != true) {
                    "当前没网，正在使用离线漫剧历史，有可能会丢失观看记录"
                } else {
                    null
                }
                viewModel.uiState.update {
                    it.copy(
                        historyList = emptyList(),
                        showClearDialog = false,
                        error = historyTip
                    )
                }
                // The repository clear is launched after the state is emptied, so the screen does
                // not wait for it.
                viewModel.viewModelScope.launch { viewModel.historyRepository.clearHistory() }
            }
            else -> viewModel.uiState.update { it.copy(showClearDialog = false) }
        }
    }
}
