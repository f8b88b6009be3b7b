/*
 * Fetches the promote config through the view model's API and stores it in the UI state on
 * success; on failure the state stays unchanged.
 */
package promote

import com.elrovan.data.model.PromoteConfig
import com.elrovan.ui.screens.promote.PromoteViewModel

class PromoteConfigLoader(private val viewModel: PromoteViewModel) {
    suspend fun run() {
        viewModel.api.fetchPromoteConfig()
            .onSuccess { config: PromoteConfig ->
                viewModel.uiState.value = viewModel.uiState.value.copy(config = config)
            }
            .onFailure { e ->
                e.message
            }
    }
}
