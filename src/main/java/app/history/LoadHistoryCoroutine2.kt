/*
 * Requests page 1 from the repository and writes the result into uiState, marking it as loading
 * first.
 */
package app.history

import com.elrovan.ui.screens.history.HistoryViewModel
import kotlinx.coroutines.flow.update
import app.account.UiStateHolder

// Loads the first history page into the UI state.
suspend fun HistoryViewModel.LoadHistoryCoroutine2() {
    // Setting error to null here clears any earlier failure message before the request runs.
    uiState.update { it.copy(isLoading = true, error = null) }

    // fold splits the Result: a page with items replaces historyList, and an empty page or a
    // failure goes to updateState; on failure, retry is offered unless the online flow is exactly
    // true, so a null value counts as offline.
    repository.getHistory(page = 1).fold(
        onSuccess = { pageData ->
            if (pageData.list.isNotEmpty()) {
                pageData.list.size
                // A non-empty page also turns off loading and drops any offline notice.
                uiState.update { it.copy(isLoading = false, historyList = pageData.list, offlineNotice = null) }
            } else {
                // Empty page: no error message
                updateState(null, false)
            }
        },
        onFailure = { e ->
            e.message
            val errorMsg = app.model.FeatureFlags.errorMessage(e)
            val canRetry = UiStateHolder.onlineFlow.value != true
            updateState(errorMsg, canRetry)
        }
    )
}
