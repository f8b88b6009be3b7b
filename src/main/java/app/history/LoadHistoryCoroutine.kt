/*
 * Loads the comic history into the view model's state, first marking it loading and clearing the
 * old error. A success code with a non-empty list stores that list and clears the offline flag and
 * notice. An empty list or a failing code goes to setError as online. A thrown exception goes to
 * setError as offline unless onlineFlow holds true.
 */
package app.history

import app.account.UiStateHolder
import app.model.FeatureFlags
import com.elrovan.ui.screens.history.ComicHistoryViewModel
import kotlinx.coroutines.flow.update

class LoadHistoryCoroutine(private val viewModel: ComicHistoryViewModel) {
    suspend fun invoke() {
        viewModel.uiState.update {
            it.copy(isLoading = true, error = null)
        }
        try {
            val response = viewModel.apiService.getComicHistory()
            if (response.code == 0 && response.data != null) {
                if (response.data!!.list.isNotEmpty()) {
                    viewModel.uiState.update {
                        it.copy(
                            isLoading = false,
                            historyList = response.data!!.list,
                            isUsingOfflineHistory = false,
                            offlineNotice = null
                        )
                    }
                } else {
                    viewModel.setError(error = null, isOffline = false)
                }
            } else {
                viewModel.setError(error = response.message, isOffline = false)
            }
        } catch (e: Exception) {
            val msg = FeatureFlags.errorMessage(e)
            viewModel.setError(error = msg, isOffline = UiStateHolder.onlineFlow.value != true)
        }
    }
}
