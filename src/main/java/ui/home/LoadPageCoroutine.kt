package ui.home

import com.elrovan.ui.screens.home.HomeViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Requests guess-you-like page homeUiState.dramaGuessPage (6 dramas, gender = categoryId). Page 1
 * replaces the list; later pages append only items whose id is not yet shown.
 */
suspend fun loadPage(androidHomeViewModel: HomeViewModel, homeUiState: HomeUiState) {
    val uiState: MutableStateFlow<HomeUiState> = androidHomeViewModel.uiState
    val result = androidHomeViewModel.dramaRepository
        .getGuessYouLike(homeUiState.dramaGuessPage, 6, 2, androidHomeViewModel.categoryId)
    result.fold(
        onSuccess = { pageData ->
            var state: HomeUiState
            do {
                // The next page number comes from the current state, not from the requested
                // homeUiState.dramaGuessPage.
                state = uiState.value
                // Ids are read from the fresh state on each retry, so duplicates are judged
                // against the latest list.
                val existingIds = state.guessYouLike.map { it.id }.toSet()
                val filtered = pageData.list.filter { it.id !in existingIds }
                val allDramas = if (homeUiState.dramaGuessPage == 1) {
                    pageData.list
                } else {
                    state.guessYouLike + filtered
                }
            } while (!uiState.compareAndSet(
                state,
                state.copy(
                    guessYouLike = allDramas,
                    dramaGuessPage = state.dramaGuessPage + 1,
                    dramaGuessHasMore = pageData.hasMore,
                    dramaGuessLoading = false
                )
            ))
        },
        onFailure = {
            var state: HomeUiState
            do {
                state = uiState.value
            } while (!uiState.compareAndSet(
                state,
                state.copy(dramaGuessLoading = false)
            ))
        }
    )
}
