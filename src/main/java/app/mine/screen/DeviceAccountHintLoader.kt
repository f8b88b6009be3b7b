/*
 * Fetches the device account status and, on success, stores its hint display text in the UI state;
 * there is no failure branch here, so a failed fetch leaves the state unchanged.
 */
package app.mine.screen

import com.elrovan.ui.screens.mine.MineViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * 加载设备账号提示（Lambda 实现）
 */
class DeviceAccountHintLoader(private val viewModel: MineViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.userRepository.fetchDeviceAccountStatus().onSuccess {
            viewModel._uiState.update { state ->
                state.copy(deviceAccountHint = if (it.hasDeviceAccount) it.deviceAccountHint?.displayText else null)
            }
        }
    }
}
