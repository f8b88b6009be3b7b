/*
 * Turns a view model and a fixed kind code into a no-argument callback, so one class can back
 * several UI events. The dialog flags and the clear step change uiState through atomic update
 * calls. Loading and the final clear run as coroutines in viewModelScope, and invoke never waits
 * for them. Clearing runs in a set order: it deletes the local records first, then resets the
 * visible state, and only then launches the clear coroutine.
 */
package app.history

import androidx.lifecycle.viewModelScope
import app.download.ComicRecordStore
import app.download.MiscFunction1
import app.account.UiStateHolder.onlineFlow
import com.elrovan.ui.screens.history.ComicHistoryViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// kind: 0 shows the clear dialog, 1 loads the history, 2 clears the history, anything else hides the dialog
class ComicHistoryActions(
    private val viewModel: ComicHistoryViewModel,
    private val kind: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> viewModel.uiState.update { it.copy(showClearDialog = true) }
            1 -> viewModel.viewModelScope.launch { LoadHistoryCoroutine(viewModel) }
            2 -> {
                // removes only the stored keys accepted by the record filter
                ComicRecordStore.getMmkv()
                    .allKeys()
                    ?.asSequence()
                    ?.filter { MiscFunction1.COMIC_FILTER(it) == true }
                    ?.forEach(ComicRecordStore.getMmkv()::removeValueForKey)
                // A null connectivity value counts as offline, the same as false.
                val offline = onlineFlow.value != true
                val historyTip = if (offline) {
                    "当前没网，正在使用离线阅读历史，有可能会丢失阅读记录"
                } else {
                    null
                }

                // Example: offline sets error to the tip and isUsingOfflineHistory to true, while
                // online resets error to null; offlineNotice is cleared in both cases.
                viewModel.uiState.update {
                    it.copy(
                        historyList = emptyList(),
                        showClearDialog = false,
                        error = historyTip,
                        offlineNotice = null,
                        isUsingOfflineHistory = offline
                    )
                }

                viewModel.viewModelScope.launch { viewModel.ClearHistoryCoroutine() }
            }
            else -> viewModel.uiState.update { it.copy(showClearDialog = false) }
        }
    }
}
