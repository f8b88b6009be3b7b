/*
 * Serves one Compose dialog button and one two-argument callback, picked by the action code.
 * Content shows a TextButton whose click goes to ComicDetailAction with code 3 for action 0, or
 * code 5 for any other action. As a callback, codes 0 and 1 do nothing. Any other code validates
 * the account string and then either writes the validation message into the view model's UI state
 * or launches ResetResultHandler in viewModelScope.
 */
package app.comic.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import app.account.AccountValidator
import app.account.InvalidResult
import kotlinx.coroutines.launch

class ComicDetailContent(private val viewModel: ComicDetailViewModel, private val action: Int) : (Any?, Any?) -> Any? {

    // Actions 0 and 1 are the dialog buttons, composed through this function.
    @Composable
    fun Content() {
        when (action) {
            0 -> {
                TextButton(
                    onClick = ComicDetailAction(viewModel, 3),
                    content = DetailButtonLambdas.emptyStateLambda
                )
            }

            else -> {
                TextButton(
                    onClick = ComicDetailAction(viewModel, 5),
                    content = DetailButtonLambdas.loadingLambda
                )
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (action) {
            0, 1 -> Unit

            else -> {
                // Both arguments must be non-null Strings, or these casts throw when the callback
                // runs.
                val account = p1 as String
                val newPassword = p2 as String
                when (val accountResult = AccountValidator.validate(account)) {
                    is InvalidResult -> {
                        val errorMessage = accountResult.message
                        // Store the validation error in the UI state atomically
                        while (true) {
                            val prevState = viewModel._uiState.value
                            val newState = prevState.copy(error = errorMessage)
                            if (viewModel._uiState.compareAndSet(prevState, newState)) {
                                break
                            }
                        }
                    }

                    else -> {
                        // Because it is launched in viewModelScope, the handler is cancelled when
                        // the view model is cleared.
                        viewModel.viewModelScope.launch {
                            ResetResultHandler(viewModel, accountResult, account, newPassword)
                        }
                    }
                }

            }


        }
        // The callback always returns Unit, whatever the action.
        return Unit
    }
}
