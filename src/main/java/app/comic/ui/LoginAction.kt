/*
 * Handles a login submission. The account is validated; an invalid result only sets the login
 * error in UI state, and a valid one launches a loader on the view model's scope, with variant
 * choosing the loader.
 */
package app.comic.ui

import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.account.AccountValidator
import app.account.InvalidResult

class LoginAction(
    private val viewModel: ComicDetailViewModel,
    private val comicId: Long,
    private val variant: Int,
) : (String, String) -> Unit {

    /**
     * Lets the action be passed wherever a two-string callback is expected.
     */
    override fun invoke(account: String, password: String) {
        login(account, password)
    }

    fun login(account: String, password: String) {
        // Variant 0 runs DeviceAccountHintLoader, which gets the password but not the raw account
        // string; any other value runs ComicDetailLoadUser.
        when (variant) {
            0 -> {
                when (val result = AccountValidator.validate(account)) {
                    is InvalidResult -> viewModel.uiState.update { it.copy(loginError = result.message) }
                    else -> viewModel.viewModelScope.launch {
                        DeviceAccountHintLoader(viewModel, result, password, comicId)()
                    }
                }
            }
            else -> {
                when (val result = AccountValidator.validate(account)) {
                    is InvalidResult -> viewModel.uiState.update { it.copy(loginError = result.message) }
                    else -> viewModel.viewModelScope.launch {
                        ComicDetailLoadUser(viewModel, result, account, password, comicId)()
                    }
                }
            }
        }
    }
}
