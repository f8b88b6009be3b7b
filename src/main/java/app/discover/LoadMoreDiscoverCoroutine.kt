package app.discover

import com.elrovan.ui.screens.discover.DiscoverViewModel
import kotlinx.coroutines.flow.updateAndGet

private suspend fun loadMoreDiscover(
        state: DiscoverUiState,
        viewModel: DiscoverViewModel
    ) {
        // The next page number comes from the state passed in, not from a fresh read of uiState.
        val nextPage = state.currentPage + 1
        viewModel.uiState.updateAndGet { it.copy(isLoadingMore = true) }
        val task = viewModel.repository.getDramaPage(page = nextPage, categoryId = state.selectedCategoryId, query = state.query)
        val result = task.exceptionOrNull()
        if (result == null) {
            val data = task.getOrThrow()
            viewModel.uiState.updateAndGet { prev ->
                prev.copy(isLoadingMore = false, dramas = data.list + prev.dramas, currentPage = nextPage, hasMore = data.list.size >= data.pageSize)
            }
        } else {
            // On failure only the spinner stops. No error is set and currentPage stays, so the
            // next call asks for the same page.
            viewModel.uiState.updateAndGet { it.copy(isLoadingMore = false) }
        }
    }
