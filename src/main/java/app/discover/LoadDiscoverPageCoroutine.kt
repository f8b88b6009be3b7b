/*
 * Reloads page one of the dramas for a category and sort order. It marks the UI state as loading,
 * records the filter and clears any error, then fetches page one. On success it replaces the drama
 * list, and on failure it stores an error message.
 */
package app.discover

import com.elrovan.ui.screens.discover.DiscoverViewModel
import app.model.FeatureFlags
import kotlinx.coroutines.flow.updateAndGet

internal suspend fun loadDiscoverPage(
        viewModel: DiscoverViewModel,
        categoryId: Long?,
        query: String?
    ) {
        viewModel.uiState.updateAndGet {
            it.copy(isLoading = true, error = null, currentPage = 1, selectedCategoryId = categoryId, sort = query)
        }
        val task = viewModel.repository.getDramas(page = 1, categoryId = categoryId, orderBy = query)
        val result = task.exceptionOrNull()
        if (result == null) {
            val data = task.getOrThrow()
            // hasMore stays true only for a full page. For example, 20 items with a pageSize of 20
            // allow more, but 12 do not.
            viewModel.uiState.updateAndGet { prev ->
                prev.copy(isLoading = false, dramas = data.list, currentPage = 1, hasMore = data.list.size >= data.pageSize)
            }
        } else {
            viewModel.uiState.updateAndGet { it.copy(isLoading = false, error = FeatureFlags.errorMessage(result)) }
        }
    }
