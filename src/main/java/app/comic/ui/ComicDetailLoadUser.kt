/*
 * Runs one login for the comic detail screen. It sets the loading flag and clears the error in the
 * view model's UI state, then picks the account string and calls the repository login with the
 * episode id. On success it closes the login dialog and toggles the favourite with the stored
 * timestamp. On failure it stores a formatted error message.
 */
package app.comic.ui

import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.flow.update
import app.account.*

internal class ComicDetailLoadUser(
    private val viewModel: ComicDetailViewModel,
    private val target: AccountInput,
    private val email: String,
    private val episodeId: String,
    private val timestamp: Long
) {
    suspend operator fun invoke() {
        viewModel.uiState.update { it.copy(isPhoneLoading = true, error = null) }
        val account = when (target) {
            is EmailResult -> target.value
            is PhoneResult -> target.value
            // No typed target: fall back to the account passed in
            else -> email
        }
        viewModel.userRepository.login(account, episodeId)
            .onSuccess {
                viewModel.uiState.update { it.copy(showLoginDialog = false, isPhoneLoading = false) }
                // The favourite is toggled only after a successful login, and after the dialog has
                // been closed.
                viewModel.toggleFavorite(timestamp)
            }
            .onFailure { e ->
                viewModel.uiState.update { it.copy(isPhoneLoading = false, error = app.model.FeatureFlags.errorMessage(e)) }
            }
    }
}
