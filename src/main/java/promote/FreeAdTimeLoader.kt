/*
 * Fetches the free-ad time through the view model's API; on success copies its freeAdUntil into
 * the UI state, and on failure leaves the state unchanged.
 */
package promote

import com.elrovan.data.model.FreeAdTime
import com.elrovan.ui.screens.promote.PromoteViewModel

class FreeAdTimeLoader(private val viewModel: PromoteViewModel) {
    suspend fun run() {
        viewModel.api.fetchFreeAdTime()
            .onSuccess { time: FreeAdTime ->
                viewModel.uiState.value = viewModel.uiState.value.copy(freeAdUntil = time.freeAdUntil)
            }
            .onFailure { e ->
                e.message
            }
    }
}
