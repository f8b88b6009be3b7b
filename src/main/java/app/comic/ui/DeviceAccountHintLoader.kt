/*
 * Runs a device login in two stages for the comic detail screen. First, unless pendingRefresh is
 * set, it asks the repository for the device account status. If a non-blank hint exists, it shows
 * that hint and stops. Otherwise it clears pendingRefresh and logs in with the device, passing the
 * email or phone from the target. Success closes the dialog and toggles the favourite. Failure
 * stores an error message.
 */
package app.comic.ui

import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.flow.update
import app.account.*

internal class DeviceAccountHintLoader(
    private val viewModel: ComicDetailViewModel,
    private val target: AccountInput,
    private val episodeId: String,
    private val timestamp: Long
) {
    suspend operator fun invoke() {
        viewModel.uiState.update { it.copy(isPhoneLoading = true, error = null) }
        // Offer the device account hint first unless a refresh is pending
        if (!viewModel.pendingRefresh) {
            // getOrNull turns a failed status lookup into null, so a failure falls through to the
            // device login instead of showing an error.
            val status = viewModel.userRepository.getDeviceAccountStatus().getOrNull()
            val hint = status?.deviceAccountHint?.displayText
            // Both conditions must hold: a device account with a hint of only spaces still goes on
            // to login.
            if (status?.hasDeviceAccount == true && !hint.isNullOrBlank()) {
                viewModel.uiState.update {
                    it.copy(
                        isPhoneLoading = false,
                        deviceAccountHint = hint
                    )
                }
                // Returning here leaves the login dialog open and shows the hint instead.
                return
            }
        }


        viewModel.pendingRefresh = false
        // Each of these is null unless the target is that type, so a target of any other type logs
        // in with neither.
        val email = (target as? EmailResult)?.value
        val phone = (target as? PhoneResult)?.value
        viewModel.userRepository.loginWithDevice(email = email, phone = phone, shortDramaId = episodeId)
            .onSuccess {
                viewModel.uiState.update { it.copy(showLoginDialog = false, isPhoneLoading = false) }
                viewModel.toggleFavorite(timestamp)
            }
            .onFailure { e ->
                viewModel.uiState.update { it.copy(isPhoneLoading = false, error = app.model.FeatureFlags.errorMessage(e)) }
            }
    }
}
