/*
 * Sets loading and clears any error, then calls userRepository.resetPassword with the stored
 * account. Success clears the device account hint; failure stores the exception mapped by
 * FeatureFlags.toUiError. Both paths end loading.
 */
package app.mine.screen

import com.elrovan.ui.screens.mine.MineViewModel
import app.model.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * 解绑当前账号
 */
class UnbindDeviceAccount(private val viewModel: MineViewModel, private val account: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._uiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModel.userRepository.resetPassword(account).onSuccess {
            viewModel._uiState.update { it.copy(deviceAccountHint = null, isLoading = false) }
        }.onFailure { exception ->
            viewModel._uiState.update { it.copy(isLoading = false, errorMessage = FeatureFlags.toUiError(exception)) }
        }
    }
}
