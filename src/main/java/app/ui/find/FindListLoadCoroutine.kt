package app.ui.find

import com.elrovan.ui.screens.find.FindContentViewModel
import kotlinx.coroutines.flow.update

/**
 * A result is applied only if the same tab is still selected, so a late response cannot overwrite
 * another tab's list or error.
 */
internal suspend fun FindContentViewModel.loadFindList(tabIndex: Int) {
    _uiState.update { it.copy(loading = true, errorMessage = null) }
    (
        if (tabIndex == 0) repository.fetchCartoons() else repository.fetchDramas()
    ).onSuccess { threads ->
        _uiState.update { state ->
            if (state.mode == tabIndex) state.copy(threads = threads, loading = false, errorMessage = null) else state
        }
    }.onFailure { error ->
        _uiState.update { state ->
            if (state.mode == tabIndex) state.copy(loading = false, errorMessage = error.errorMessage()) else state
        }
    }
}
