/*
 * Reloads the current user while uiState shows loading. On success it resets the tracker,
 * needsReload and the binding fields, and on failure it only stops loading and stores an error
 * message.
 */
package app.elrovan.detail

import com.elrovan.ui.screens.detail.DramaDetailViewModel
import kotlinx.coroutines.flow.update

internal suspend fun userBindingCoroutine(viewModel: DramaDetailViewModel) {
    // Clearing errorMessage here hides an earlier failure while the request runs.
    viewModel.uiState.update { it.copy(isLoading = true, errorMessage = null) }
    viewModel.repository.fetchCurrentUser()
        .onSuccess { user ->
            viewModel.eventTracker.reset()
            viewModel.needsReload = false
            viewModel.uiState.update {
                it.copy(
                    isLoading = false,
                    boundUser = null,
                    errorMessage = null,
                    bindRequested = false
                )
            }
            // onUserBound runs after the reset above, so its own uiState changes are not
            // overwritten.
            if (user.isBound) {
                viewModel.onUserBound()
            }
        }
        .onFailure { throwable ->
            viewModel.uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = throwable.toErrorMessage()
                )
            }
        }
}
