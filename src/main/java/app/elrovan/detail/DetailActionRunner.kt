/*
 * Runs one detail-screen action on a DramaDetailViewModel, picked by the integer code fixed at
 * construction. Each action works by updating the view model's shared _uiState flow. Codes 2 and 4
 * both refresh the drama, and 5 launches binding in viewModelScope. Any code outside 0 to 5 logs
 * the user out.
 */
package app.elrovan.detail

import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.detail.DramaDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Runs the detail-screen action selected by [action].
internal class DetailActionRunner(
    private val viewModel: DramaDetailViewModel,
    private val action: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> viewModel._uiState.update {
                it.copy(showBindingDialog = false, isBinding = false, bindingMessage = null)
            }
            1 -> viewModel.clearError()
            2 -> viewModel.refreshDrama()
            3 -> {
                val session = viewModel.accountSession
                // The dialog opens at once with the session's cached hint, and the check below
                // then refreshes or clears that hint.
                viewModel._uiState.update {
                    it.copy(
                        showLockedEpisodeDialog = false,
                        showBindingDialog = true,
                        deviceAccountHintText = session.deviceAccountHintText,
                    )
                }
                // A fresh hint is fetched only for a session that has a token but is not yet
                // bound; otherwise the hint just set is cleared.
                if (session.token != null && !session.isBound()) {
                    viewModel.viewModelScope.launch { viewModel.loadDeviceAccountHintCoroutine() }
                } else {
                    viewModel._uiState.update { it.copy(deviceAccountHintText = null) }
                }
            }
            4 -> viewModel.refreshDrama()
            5 -> viewModel.viewModelScope.launch { viewModel.bindDeviceAccountCoroutine() }
            else -> {
                // The hint and binding message are reset with the session, so no details from the
                // old account remain in the state.
                viewModel.hasLoggedOut = true
                viewModel.accountSession.clearUserSession()
                viewModel._uiState.update { it.copy(deviceAccountHintText = null, bindingMessage = null) }
            }
        }
    }
}
