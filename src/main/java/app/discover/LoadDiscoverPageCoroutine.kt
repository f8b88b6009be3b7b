package app.discover

import com.elrovan.ui.screens.discover.DiscoverViewModel
import kotlinx.coroutines.flow.updateAndGet

private suspend fun loadDiscoverPage(
        viewModel: DiscoverViewModel,
        categoryId: Long?,
        query: String?
    ) {
        // Resets to page 1 and clears any old error before fetching.
        viewModel.uiState.updateAndGet {
            it.copy(isLoading = true, error = null, currentPage = 1, selectedCategoryId = categoryId, query = query)
        }
        val task = viewModel.repository.getDramaPage(page = 1, categoryId = categoryId, query = query)
        val result = task.exceptionOrNull()
        if (result == null) {
            val data = task.getOrThrow()
            // A full page means more may follow: 20 items with pageSize 20 keeps hasMore true.
            viewModel.uiState.updateAndGet { prev ->
                prev.copy(isLoading = false, dramas = data.list, currentPage = 1, hasMore = data.list.size >= data.pageSize)
            }
        } else {
            viewModel.uiState.updateAndGet { it.copy(isLoading = false, error = u4.case__2.extends__3(result)) }
        }
    }
