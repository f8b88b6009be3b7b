/*
 * Maps an index to one action on MineViewModel, so a single class can serve several click
 * callbacks. State changes use compareAndSet loops on uiStateFlow. Each loop retries until it
 * stores a copy built from the latest value, so a concurrent update is not overwritten.
 */
package app.mine.screen

import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.mine.MineViewModel
import kotlinx.coroutines.launch

class MineViewModelAction(
    private val viewModel: MineViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0, 1 -> viewModel.refreshProfile()
            2 -> {
                var current: MineUiState
                do {
                    current = viewModel.uiStateFlow.value
                } while (!viewModel.uiStateFlow.compareAndSet(current, current.copy(dialogVisible = true)))
            }
            // Launches UserInfoLoader as a coroutine in viewModelScope, so the work is cancelled
            // when the view model is cleared.
            3 -> {
                val loader = UserInfoLoader(viewModel)
                viewModel.viewModelScope.launch(block = loader)
            }
            4 -> {
                // loggedIn is set before checkLoginStatus runs, and the login dialog is hidden
                // afterwards.
                viewModel.loggedIn = true
                viewModel.checkLoginStatus()
                var current: MineUiState
                do {
                    current = viewModel.uiStateFlow.value
                } while (!viewModel.uiStateFlow.compareAndSet(current, current.copy(loginDialogVisible = false)))
            }
            5 -> {
                var current: MineUiState
                do {
                    current = viewModel.uiStateFlow.value
                } while (!viewModel.uiStateFlow.compareAndSet(current, current.copy(promptVisible = false)))
            }
            else -> viewModel.resetLoading()
        }
    }
}
