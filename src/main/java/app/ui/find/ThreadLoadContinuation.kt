/*
 * Loads a cartoon thread or a drama thread by id, chosen by loadMode, and writes the result into
 * the view model's UI state. The loading flag is raised before the fetch. Each outcome is then
 * applied with update, which retries its lambda against the latest state value.
 */
package app.ui.find

import app.model.FeatureFlags
import com.elrovan.ui.screens.find.FindContentViewModel
import kotlinx.coroutines.flow.update

class ThreadLoadContinuation(
    private val viewModel: FindContentViewModel,
    private val loadMode: Int,
    private val threadId: Long,
) {
    suspend fun load() {
        viewModel.uiState.update { it.copy(isLoading = true, loadError = null) }
        val result =
            if (loadMode == 0) {
                viewModel.repository.fetchCartoonThread(threadId)
            } else {
                viewModel.repository.fetchDramaThread(threadId)
            }
        result
            .onSuccess { thread ->
                viewModel.uiState.update {
                    // Only apply the result while the state still shows the mode it was loaded for
                    if (it.mode == loadMode) {
                        it.copy(thread = thread, isLoading = false, loadError = null, hint = "")
                    } else {
                        // For example, a load started with loadMode 0 that finishes after the
                        // state has switched to mode 1 returns the state unchanged, so the fetched
                        // thread is dropped.
                        it
                    }
                }
            }.onFailure { throwable ->
                viewModel.uiState.update {
                    if (it.mode == loadMode) {
                        it.copy(isLoading = false, loadError = FeatureFlags.errorMessage(throwable))
                    } else {
                        it
                    }
                }
            }
    }
}
