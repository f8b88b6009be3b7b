/*
 * Fetches the next guess-you-like page from the view model's repository and merges it into the
 * shared UI state. The loading flag is cleared on both success and failure. Each update retries
 * compareAndSet on freshly read state, so changes made concurrently are not overwritten.
 */
package ui.home

import com.elrovan.data.model.Drama
import com.elrovan.data.model.PageData
import com.elrovan.ui.screens.home.HomeViewModel

class LoadMoreDramasContinuation(
    private val viewModel: HomeViewModel,
    private val pageState: HomeUiState
) {
    suspend fun invoke() {
        // The requested page comes from the pageState snapshot, while the increment below uses
        // whatever state is current.
        val result = viewModel.repository.getGuessYouLike(pageState.comicGuessPage, 6, 1, viewModel.categoryId)
        if (result.isSuccess) {
            val pageData = result.getOrThrow()
            do {
                val current = viewModel.uiState.value
                // Ids already listed are dropped, so if existing ids are 1 and 2 and the page
                // holds 2 and 3, only 3 is appended.
                val existingIds = current.comicGuessYouLike
                    .map { it.id }
                    .toSet()
                // Skip dramas that are already shown
                val newItems = pageData.list.filter { drama: Drama ->
                    !existingIds.contains(drama.id)
                }
                val updated = current.copy(
                    comicGuessYouLike = current.comicGuessYouLike + newItems,
                    comicGuessPage = current.comicGuessPage + 1,
                    comicGuessHasMore = pageData.hasMore,
                    comicGuessLoading = false
                )
            } while (!viewModel.uiState.compareAndSet(current, updated))
        } else {
            // On failure the list and page number stay unchanged; only the loading flag is reset.
            do {
                val current = viewModel.uiState.value
                val updated = current.copy(comicGuessLoading = false)
            } while (!viewModel.uiState.compareAndSet(current, updated))
        }
    }
}
