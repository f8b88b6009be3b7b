/*
 * Submits a password change through the repository and reflects the outcome in UI state. It sets
 * loading, calls changePassword with the stored username and password, then either closes the
 * change-password dialog or shows an error message.
 */
package app.mine.screen

import app.model.FeatureFlags
import com.elrovan.ui.screens.mine.MineViewModel
import kotlinx.coroutines.flow.update

/** 调用 userRepository.changePassword：成功时关闭对话框，失败时写入错误信息 */
internal class LoginSuspendLambda(
    private val viewModel: MineViewModel,
    private val username: String,
    private val password: String
) {
    suspend fun invoke() {
        // Clears any previous message before the request so a stale error is not shown alongside
        // the loading state.
        viewModel.uiStateFlow.update { it.copy(isLoading = true, message = null) }
        // The stored password is sent as the verificationCode argument.
        val passwordChange = viewModel.userRepository.changePassword(
            username = username,
            verificationCode = password
        )
        if (passwordChange.isSuccess) {
            viewModel.uiStateFlow.update {
                it.copy(showChangePasswordDialog = false, isLoading = false, message = null)
            }
        }
        // The success and failure checks are independent; a failure's exception is turned into the
        // message by FeatureFlags.errorMessage, and the dialog stays open.
        val exception = passwordChange.exceptionOrNull()
        if (exception != null) {
            viewModel.uiStateFlow.update {
                it.copy(isLoading = false, message = FeatureFlags.errorMessage(exception))
            }
        }
    }
}
