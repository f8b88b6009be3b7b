/*
 * Fetches the user for the subscribe flow and reflects the outcome in the view model's UI state.
 * Loading starts and any earlier error clears. The event type then picks the user id: EmailResult
 * and PhoneResult supply their own value, and MapResult uses fallbackPlatformAccount. Every branch
 * calls fetchUser with the same resultCode. On success the dialog closes, loading stops and
 * finishLoading runs; on failure loading stops and the error message is stored.
 */
package app.elrovan.detail

import app.account.EmailResult
import app.account.InvalidResult as MapResult
import app.account.PhoneResult
import app.util.errorMessage
import app.account.AccountInput as CoroutineResults
import com.elrovan.ui.screens.detail.DramaDetailViewModel
import kotlinx.coroutines.flow.update

internal suspend fun loadUserCoroutine(
    viewModel: DramaDetailViewModel,
    event: CoroutineResults,
    fallbackPlatformAccount: String,
    resultCode: String
) {
    viewModel.uiState.update { it.copy(isSubscribeLoading = true, subscribeError = null) }
    // The branches differ only in where the user id comes from, so any change to result handling
    // must be made in all three.
    when (event) {
        is EmailResult -> {
            val userId: String = event.value
            val result = viewModel.repository.fetchUser(userId, resultCode)
            result.onSuccess {
                viewModel.uiState.update { s -> s.copy(showSubscribeDialog = false, isSubscribeLoading = false) }
                viewModel.finishLoading()
            }.onFailure { e ->
                viewModel.uiState.update { it.copy(isSubscribeLoading = false, subscribeError = e.errorMessage()) }
            }
        }
        is PhoneResult -> {
            val userId: String = event.value
            val result = viewModel.repository.fetchUser(userId, resultCode)
            result.onSuccess {
                viewModel.uiState.update { s -> s.copy(showSubscribeDialog = false, isSubscribeLoading = false) }
                viewModel.finishLoading()
            }.onFailure { e ->
                viewModel.uiState.update { it.copy(isSubscribeLoading = false, subscribeError = e.errorMessage()) }
            }
        }
        is MapResult -> {
            val userId: String = fallbackPlatformAccount
            val result = viewModel.repository.fetchUser(userId, resultCode)
            result.onSuccess {
                viewModel.uiState.update { s -> s.copy(showSubscribeDialog = false, isSubscribeLoading = false) }
                viewModel.finishLoading()
            }.onFailure { e ->
                viewModel.uiState.update { it.copy(isSubscribeLoading = false, subscribeError = e.errorMessage()) }
            }
        }
    }
}
