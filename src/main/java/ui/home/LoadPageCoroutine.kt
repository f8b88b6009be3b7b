package ui.home

import com.elrovan.ui.screens.home.HomeViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Requests homeUiState.page with 6, 2 and the view model's categoryId. Page 1 replaces the list.
 * Later pages add only items whose id is not yet shown, placed ahead of the existing ones.
 */
suspend fun loadPage(androidHomeViewModel: HomeViewModel, homeUiState: HomeUiState) {
    val uiState: MutableStateFlow<HomeUiState> = androidHomeViewModel.uiState
    val result = androidHomeViewModel.dramaRepository
        .getDramas(homeUiState.page, 6, 2, androidHomeViewModel.categoryId)
    result.fold(
        onSuccess = { pageData ->
            var state: HomeUiState
            do {
                // The next page number comes from the current state, not from the requested
                // homeUiState.page.
                state = uiState.value
                // Ids are read from the fresh state on each retry, so duplicates are judged
                // against the latest list.
                val existingIds = state.dramas.map { it.id }.toSet()
                val filtered = pageData.list.filter { it.id !in existingIds }
                val allDramas = if (homeUiState.page == 1) {
                    pageData.list
                } else {
                    filtered + state.dramas
                }
            } while (!uiState.compareAndSet(
                state,
                state.copy(
                    dramas = allDramas,
                    page = state.page + 1,
                    hasMore = pageData.hasMore,
                    isLoadingMore = false
                )
            ))
        },
        onFailure = {
            var state: HomeUiState
            do {
                state = uiState.value
            } while (!uiState.compareAndSet(
                state,
                state.copy(isLoadingMore = false)
            ))
        }
    )
}
