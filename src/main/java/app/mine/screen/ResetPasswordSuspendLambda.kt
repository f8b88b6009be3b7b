/*
 * Handles the reset-password confirmation. It picks the account string from the credential type,
 * calls forgotPassword with the new password, and shows either a success message telling the user
 * to log in again or the mapped error.
 */
package app.mine.screen

import app.account.EmailResult
import app.account.PhoneResult
import app.account.AccountInput
import app.model.FeatureFlags
import com.elrovan.ui.screens.mine.MineViewModel
import kotlinx.coroutines.flow.update

/** 重置密码对话框确认：根据 credential(邮箱/手机号) 与兜底账号调用 userRepository.forgotPassword */
internal class ResetPasswordSuspendLambda(
    private val viewModel: MineViewModel,
    private val credential: AccountInput,
    private val fallbackAccount: String,
    private val newPassword: String
) {
    suspend fun invoke() {
        // Any previous message is cleared and loading is set before the account is resolved.
        viewModel.uiStateFlow.update { it.copy(isLoading = true, message = null) }
        // An EmailResult or PhoneResult supplies its own value; any other AccountInput subtype
        // falls back to fallbackAccount.
        val account = when (credential) {
            is EmailResult -> credential.value
            is PhoneResult -> credential.value
            else -> fallbackAccount
        }
        val forgotPassword = viewModel.userRepository.forgotPassword(
            account = account,
            newPassword = newPassword
        )
        // On success, loading stops and a fixed success text replaces the message.
        if (forgotPassword.isSuccess) {
            viewModel.uiStateFlow.update {
                it.copy(isLoading = false, message = "密码已重设，请返回登录页使用新密码登录")
            }
        }
        val exception = forgotPassword.exceptionOrNull()
        if (exception != null) {
            viewModel.uiStateFlow.update {
                it.copy(isLoading = false, message = FeatureFlags.errorMessage(exception))
            }
        }
    }
}
