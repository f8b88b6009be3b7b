package app.mine.screen

import app.account.AccountInput
import com.elrovan.ui.screens.mine.MineViewModel
import kotlinx.coroutines.CoroutineScope

/** The account dialog's login (action 0), as launched in viewModelScope: [DeviceAccountCoroutine]. */
class LoginTask(
    private val viewModel: MineViewModel,
    private val account: AccountInput,
    private val password: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = DeviceAccountCoroutine(viewModel, account, password)()
}
