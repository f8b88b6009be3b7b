/*
 * Fetches a comic's chapters through the view model's API service. On code 0 with non-null data,
 * it stores the list in uiState and reapplies read progress to any loaded comic. Any other code or
 * exception leaves the state unchanged.
 */
package app.comic.ui

import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.flow.update

internal suspend fun loadComicChapters(viewModel: ComicDetailViewModel, comicId: Long) {
    try {
        val response = viewModel.apiService.getComicChapters(comicId)
        val data = response.data
        if (response.code == 0 && data != null) {
            viewModel.uiState.update { state ->
                state.copy(
                    comic = state.comic?.let { viewModel.applyReadProgress(it, comicId, data) },
                    chapters = data,
                )
            }
            // Publishes chapters 1 to 5, then 6 to 15, so a list of 8 gives batches of 5 and 3.
            ComicDetailViewModel.publishChapters(viewModel, data.take(5))
            ComicDetailViewModel.publishChapters(viewModel, data.drop(5).take(10))
        }
    } catch (e: Exception) {
    }
}
