/*
 * Fetches the device account status and stores its hint text in _uiState; a failed fetch leaves
 * the state unchanged.
 */
package app.elrovan.detail

import com.elrovan.ui.screens.detail.DramaDetailViewModel
import kotlinx.coroutines.flow.update

suspend fun DramaDetailViewModel.loadDeviceAccountHintCoroutine() {
    accountRepository.fetchDeviceAccountStatus()
        .onSuccess { status ->
            _uiState.update {
                // Null is stored when no device account exists or it has no hint, which clears any
                // earlier hint.
                it.copy(deviceAccountHintText = if (status.hasDeviceAccount) status.deviceAccountHint?.displayText else null)
            }
        }
}
