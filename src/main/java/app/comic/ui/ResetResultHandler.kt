/*
 * Resets a password and reports the outcome through the view model's UI state. It sets a resetting
 * flag, takes the account from an email or phone result or else from the fallback string, and
 * calls the repository. It then writes either a success message or an error message and clears the
 * flag.
 */
package app.comic.ui

import app.model.FeatureFlags
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.flow.update

suspend fun ResetResultHandler(
    viewModel: ComicDetailViewModel,
    result: app.account.AccountInput,
    fallbackAccount: String,
    newPassword: String
) {
    // Any earlier message is cleared before the request starts.
    viewModel._uiState.update { it.copy(isResetting = true, downloadMessage = null) }
    val account = when (result) {
        is app.account.EmailResult -> result.value
        is app.account.PhoneResult -> result.value
        else -> fallbackAccount
    }
    val resetResult = viewModel.userRepository.resetPassword(account, newPassword)
    if (resetResult.isSuccess) {
        viewModel._uiState.update {
            it.copy(isResetting = false, downloadMessage = "密码已重设，请返回登录页使用新密码登录")
        }
    }
    // On failure, the text comes from FeatureFlags.errorMessage for that exception.
    resetResult.exceptionOrNull()?.let { e ->
        viewModel._uiState.update {
            it.copy(isResetting = false, downloadMessage = FeatureFlags.errorMessage(e))
        }
    }
}
