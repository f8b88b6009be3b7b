/*
 * Loads the list for one tab. It sets listLoading and clears any error, then fetches cartoons for
 * tab 0 and dramas for any other tab. The result or error is written only if state.mode still
 * equals that tab, so a late response from another tab is dropped.
 */
package app.ui.find

import app.model.FeatureFlags
import com.elrovan.ui.screens.find.FindContentViewModel
import kotlinx.coroutines.flow.update

internal suspend fun FindContentViewModel.loadFindList(tabIndex: Int) {
    uiState.update { it.copy(listLoading = true, errorMessage = null) }
    (
        if (tabIndex == 0) repository.fetchCartoons() else repository.fetchDramas()
    ).onSuccess { threads ->
        uiState.update { state ->
            if (state.mode == tabIndex) state.copy(records = threads, listLoading = false, errorMessage = null) else state
        }
    }.onFailure { error ->
        uiState.update { state ->
            if (state.mode == tabIndex) state.copy(listLoading = false, errorMessage = FeatureFlags.errorMessage(error)) else state
        }
    }
}
