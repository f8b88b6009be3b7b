/*
 * Loads the page after state.currentPage and appends its dramas to the view model's uiState,
 * setting isLoadingMore for the duration of the request.
 */
package theater

import com.elrovan.ui.screens.theater.TheaterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class LoadPageAction(
    private val state: ChapterListState,
    private val viewModel: TheaterViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val nextPage = state.currentPage + 1
        // The flag is raised before the request so the UI can show loading and hold off repeat
        // requests.
        viewModel.uiState.update { it.copy(isLoadingMore = true) }

        viewModel.theaterRepository.getTheaterFeed(nextPage)
            .onSuccess { feed ->
                viewModel.uiState.update { state ->
                    state.copy(
                        isLoadingMore = false,
                        dramas = state.dramas + feed.list,
                        currentPage = nextPage,
                        hasMore = feed.list.size >= feed.pageSize
                    )
                }
            }
            .onFailure {
                // On failure currentPage stays put, so the next call requests the same page again.
                viewModel.uiState.update { it.copy(isLoadingMore = false) }
            }
    }
}
