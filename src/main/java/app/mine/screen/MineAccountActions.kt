/*
 * Maps an account and password pair to one of four account flows chosen by the action code,
 * checking the account with AccountValidator before launching a coroutine in the view model's
 * scope. An invalid result only writes its message to errorMessage and launches nothing.
 */
package app.mine.screen

import androidx.lifecycle.viewModelScope
import app.account.AccountValidator
import app.account.InvalidResult
import com.elrovan.ui.screens.mine.MineViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MineAccountActions(private val viewModel: MineViewModel, private val action: Int) : (String, String) -> Unit {

    override fun invoke(account: String, password: String) {
        handleAction(account, password)
    }

    private fun handleAction(account: String, password: String) {
        // Codes 0, 1 and 2 validate first; any other code, such as 3 or -1, falls to the else
        // branch, which skips validation entirely.
        when (action) {
            0 -> {
                val accountResult = AccountValidator.validate(account)
                if (accountResult is InvalidResult) {
                    viewModel._uiState.update { it.copy(errorMessage = accountResult.message) }
                } else {
                    // The validated result, not the raw account string, is passed on here;
                    // register and reset below receive both the result and the raw account.
                    viewModel.viewModelScope.launch(block = LoginTask(viewModel, accountResult, password))
                }
            }
            1 -> {
                val accountResult = AccountValidator.validate(account)
                if (accountResult is InvalidResult) {
                    viewModel._uiState.update { it.copy(errorMessage = accountResult.message) }
                } else {
                    viewModel.viewModelScope.launch(block = RegisterTask(viewModel, accountResult, account, password))
                }
            }
            2 -> {
                // password 在此为新密码
                val accountResult = AccountValidator.validate(account)
                if (accountResult is InvalidResult) {
                    viewModel._uiState.update { it.copy(errorMessage = accountResult.message) }
                } else {
                    viewModel.viewModelScope.launch { ResetPasswordSuspendLambda(viewModel, accountResult, account, password).invoke() }
                }
            }
            else -> {
                // account 在此为旧密码，password 为新密码
                viewModel.viewModelScope.launch { LoginSuspendLambda(viewModel, account, password).invoke() }
            }
        }
    }
}
