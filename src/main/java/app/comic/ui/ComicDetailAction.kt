/*
 * A no-argument callable that maps an integer action code, fixed when it is built, to one change
 * of the comic detail view model's state. Each invoke runs the same branch, so one class can serve
 * as several different UI callbacks.
 */
package app.comic.ui

import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ComicDetailAction(
    private val viewModel: ComicDetailViewModel,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> viewModel._uiState.update { it.copy(loginLoading = true) }
            1 -> viewModel._uiState.update { it.copy(loginLoading = false, loginError = null) }
            2 -> viewModel.resetLoading()
            3 -> {
                // The device account hint is read from preferences and shown while the bind prompt
                // replaces the login dialog.
                viewModel._uiState.update {
                    it.copy(
                        showLoginDialog = false,
                        showBindPrompt = true,
                        deviceAccountHintText = viewModel.preferenceManager.getDeviceAccountHintText()
                    )
                }

                // With a token but no binding, user info is refreshed in the background. The hint
                // is cleared only if that call returns a user, and any error leaves the hint in
                // place.
                if (viewModel.preferenceManager.token != null && !viewModel.preferenceManager.isBound) {
                    viewModel.viewModelScope.launch {
                        try {
                            val refreshed = viewModel.userRepository.getUserInfo()
                            if (refreshed != null) {
                                viewModel._uiState.update {
                                    it.copy(userInfo = refreshed, deviceAccountHintText = null)
                                }
                            }
                        } catch (_: Exception) {}
                    }
                } else {
                    // Without a token, or when already bound, the hint is cleared at once.
                    viewModel._uiState.update { it.copy(deviceAccountHintText = null) }
                }
            }
            4 -> viewModel.clearLoading()
            5 -> viewModel.resetLoading()
            6 -> {
                // A pending refresh is flagged while the stored hint and any download message are
                // cleared.
                viewModel.pendingRefresh = true
                viewModel.preferenceManager.clearDeviceAccountHint()
                viewModel._uiState.update {
                    it.copy(deviceAccountHintText = null, downloadMessage = null)
                }
            }
            else -> viewModel._uiState.update { it.copy(showBindPrompt = false, isResetting = false, downloadMessage = null) }
        }
    }
}
