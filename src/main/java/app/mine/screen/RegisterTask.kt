/*
 * Wraps a registration request as a suspend function of a coroutine scope, so it can be launched
 * as is. Invoking it builds a LoadUserCoroutine from the held view model, account input, fallback
 * name and password, and runs it.
 */
package app.mine.screen

import app.account.AccountInput
import com.elrovan.ui.screens.mine.MineViewModel
import kotlinx.coroutines.CoroutineScope

/** The account dialog's registration (action 1), as launched in viewModelScope: [LoadUserCoroutine]. */
class RegisterTask(
    private val viewModel: MineViewModel,
    private val account: AccountInput,
    private val fallbackName: String,
    private val password: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = LoadUserCoroutine(viewModel, account, fallbackName, password)()
}
