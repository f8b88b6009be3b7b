/*
 * Launches a coroutine in the view model's scope that fetches the device account status and, on
 * success only, writes its hint text into the UI state.
 */
package app.comic.ui

import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun ComicDetailViewModel.ComicDetailDeviceHintUpdater() {
    viewModelScope.launch {
        userRepository.fetchDeviceAccountStatus().onSuccess { status ->
            _uiState.update {
                // The hint is kept only when hasDeviceAccount is true; otherwise deviceAccountHint
                // becomes null.
                it.copy(
                    deviceAccountHint = status.deviceAccountHint.takeIf { status.hasDeviceAccount }?.displayText,
                )
            }
        }
    }
}
