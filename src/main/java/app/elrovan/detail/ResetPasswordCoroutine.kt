/*
 * Resets the password for an account and reports the result through the binding fields of
 * _uiState. isBinding is set to true and the old message is cleared before the request, and both
 * outcomes set it back to false.
 */
package app.elrovan.detail

import app.account.EmailResult
import app.account.PhoneResult
import app.model.FeatureFlags
import com.elrovan.ui.screens.detail.DramaDetailViewModel
import kotlinx.coroutines.flow.update

suspend fun DramaDetailViewModel.resetPasswordCoroutine(
    result: Any,
    fallbackAccount: String,
    password: String,
) {
    _uiState.update { it.copy(isBinding = true, bindingMessage = null) }
    // The account is taken from an EmailResult or PhoneResult; a result of any other type uses
    // fallbackAccount.
    val account = when (result) {
        is EmailResult -> result.value
        is PhoneResult -> result.value
        else -> fallbackAccount
    }
    accountRepository.resetPassword(account, password)
        .onSuccess {
            _uiState.update {
                // On success the message is a fixed prompt telling the user to go back to the
                // login page and sign in with the new password.
                it.copy(
                    isBinding = false,
                    bindingMessage = "密码已重设，请返回登录页使用新密码登录",
                )
            }
        }
        .onFailure { error ->
            _uiState.update {
                it.copy(isBinding = false, bindingMessage = FeatureFlags.errorMessageOf(error))
            }
        }
}
