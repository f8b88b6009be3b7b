/*
 * Packs a subscriptions view-model operation into a no-argument callback selected by an integer
 * code.
 */
package app.ui.following

import androidx.lifecycle.viewModelScope
import ui.subscriptions.removeSubscribedIds
import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel
import kotlinx.coroutines.launch

// action picks the view-model call: 0 removes the selected ids, 2 loads, any other value refreshes
private class SubscriptionsAction(private val viewModel: SubscriptionsViewModel, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                // The selection is read when the callback is invoked, not when it is constructed,
                // and copied into a list for the removal call.
                val ids = viewModel.uiState.value.selectedIds.toList()
                // An empty selection launches no coroutine.
                if (ids.isNotEmpty()) {
                    viewModel.viewModelScope.launch { removeSubscribedIds(ids, viewModel) }
                }
            }
            // Code 1 gives the same refresh as the fallback branch.
            1 -> viewModel.refresh()
            2 -> viewModel.load()
            else -> viewModel.refresh()
        }
    }
}
