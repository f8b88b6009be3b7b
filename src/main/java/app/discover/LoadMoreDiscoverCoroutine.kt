/*
 * Fetches the page after state.currentPage with the same category and sort, and appends its dramas
 * to the list. On success it advances currentPage. On failure it only clears isLoadingMore, so the
 * page number stays the same.
 */
package app.discover

import com.elrovan.ui.screens.discover.DiscoverViewModel
import kotlinx.coroutines.flow.updateAndGet

internal suspend fun loadMoreDiscover(
        state: DiscoverUiState,
        viewModel: DiscoverViewModel
    ) {
        val nextPage = state.currentPage + 1
        viewModel.uiState.updateAndGet { it.copy(isLoadingMore = true) }
        val task = viewModel.repository.getDramas(page = nextPage, categoryId = state.selectedCategoryId, orderBy = state.sort)
        val result = task.exceptionOrNull()
        if (result == null) {
            val data = task.getOrThrow()
            viewModel.uiState.updateAndGet { prev ->
                prev.copy(isLoadingMore = false, dramas = prev.dramas + data.list, currentPage = nextPage, hasMore = data.list.size >= data.pageSize)
            }
        } else {
            // Unlike the first-page load, no error message is recorded here.
            viewModel.uiState.updateAndGet { it.copy(isLoadingMore = false) }
        }
    }
