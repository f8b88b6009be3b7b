package app.comic.ui

import com.elrovan.data.model.User
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.flow.update
import app.model.FeatureFlags

/**
 * Fetches the authenticated user and, if bound, loads the favorite state.
 * Clears the pending-refresh flag and the login state on success; reports the error on failure.
 */
class ComicDetailLoadSuspend(
    private val comicId: Long,
    private val viewModel: ComicDetailViewModel,
) {
    suspend operator fun invoke() {
        // Clears any earlier error before the fetch, so a stale message is not shown while
        // loading.
        viewModel.uiState.update { it.copy(isLoading = true, loginError = null) }
        val result: Result<User> = viewModel.userRepository.loadUser()
        result.onSuccess { user ->
            viewModel.preferenceManager.clearUserSession()
            viewModel.pendingRefresh = false
            viewModel.uiState.update {
                it.copy(
                    showLoginDialog = false,
                    isLoading = false,
                    loginError = null,
                )
            }
            // The favorite state is fetched only for bound users, and only after the UI state has
            // been reset.
            if (user.isBound) {
                viewModel.ComicDetailFavoriteLoader(comicId)
            }
        }
        // On failure, pendingRefresh and the stored session stay as they were; only the loading
        // flag and the error change.
        result.onFailure { e ->
            viewModel.uiState.update { it.copy(isLoading = false, loginError = FeatureFlags.fingerprint(e)) }
        }
    }
}
