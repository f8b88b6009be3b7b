/*
 * Every write to the shared uiState reads the current value, copies it and retries compareAndSet.
 * A concurrent update made between the read and the write then causes another attempt instead of
 * being overwritten.
 */
package ui.home

import com.elrovan.ui.screens.home.HomeViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Fills filteredDramas with page 1 of the dramas of category dramaId. categoryLoading goes true before
 * the request and back to false on either Result.
 */
suspend fun loadDramaPage(dramaId: Long, androidHomeViewModel: HomeViewModel) {
    val uiState: MutableStateFlow<HomeUiState> = androidHomeViewModel.uiState
    var currentState: HomeUiState
    var newState: HomeUiState
    // The flag is raised before the suspending repository call, so the UI can show loading while
    // the request runs.
    do {
        currentState = uiState.value
        newState = currentState.copy(categoryLoading = true)
    } while (!uiState.compareAndSet(currentState, newState))

    val result = androidHomeViewModel.dramaRepository
        .getDramas(categoryId = dramaId)
    result.fold(
        onSuccess = { pageData ->
            var state: HomeUiState
            do {
                // The state is reread on each retry, so fields that other coroutines changed
                // during the request are kept. Only filteredDramas and the flag are replaced.
                state = uiState.value
            } while (!uiState.compareAndSet(
                state,
                state.copy(
                    filteredDramas = pageData.list,
                    categoryLoading = false
                )
            ))
        },
        onFailure = {
            var state: HomeUiState
            do {
                // On failure, filteredDramas keeps whatever it held before.
                state = uiState.value
            } while (!uiState.compareAndSet(
                state,
                state.copy(categoryLoading = false)
            ))
        }
    )
}
