/*
 * Runs the account binding step of the subscribe flow and mirrors its progress in the detail view
 * model's UI state. Loading switches on first. Unless skipDeviceHint is set, an existing device
 * account with a non-blank hint ends the flow and shows that hint instead. Otherwise the event's
 * email or phone goes to bindDeviceAccount together with the fallback account.
 */
package app.elrovan.detail

import app.account.EmailResult
import app.account.PhoneResult
import app.util.errorMessage
import app.account.AccountInput as CoroutineResults
import com.elrovan.ui.screens.detail.DramaDetailViewModel
import kotlinx.coroutines.flow.update

internal suspend fun deviceAccountHintCoroutine(
    viewModel: DramaDetailViewModel,
    event: CoroutineResults,
    fallbackPlatformAccount: String
) {
    viewModel.uiState.update { it.copy(isSubscribeLoading = true, subscribeError = null) }
    if (!viewModel.skipDeviceHint) {
        val status = viewModel.repository.fetchDeviceAccountStatus().getOrNull()
        val displayText = status?.deviceAccountHint?.displayText
        // A failed status fetch gives null here, so it falls through to binding instead of
        // stopping.
        if (status != null && status.hasDeviceAccount && displayText != null && displayText.isNotBlank()) {
            viewModel.uiState.update { it.copy(deviceAccountHint = displayText, isSubscribeLoading = false) }
            return
        }
    }
    // A return with a hint skips this line, so the flag only clears once the hint check has been
    // passed or skipped.
    viewModel.skipDeviceHint = false
    // Each value is null unless the event is that type; for example, an EmailResult yields an
    // email and a null phone.
    val email = (event as? EmailResult)?.value
    val phone = (event as? PhoneResult)?.value
    val result = viewModel.repository.bindDeviceAccount(email, phone, fallbackPlatformAccount)
    result.onSuccess {
        viewModel.uiState.update { it.copy(showSubscribeDialog = false, isSubscribeLoading = false) }
        viewModel.finishLoading()
    }.onFailure { e ->
        viewModel.uiState.update { it.copy(isSubscribeLoading = false, subscribeError = e.errorMessage()) }
    }
}
