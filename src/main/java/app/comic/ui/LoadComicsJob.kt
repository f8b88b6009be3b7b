/*
 * Fetches one page of 20 comics for a ComicViewModel on its viewModelScope. It sets loading and
 * clears error first, then resets loading in finally, even when the call throws. The refresh flag
 * or page 1 decides a random start page and whether results replace or extend the list.
 */
package app.comic.ui

import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.comic.ComicViewModel
import kotlinx.coroutines.launch

internal fun loadComicsJob(viewModel: ComicViewModel, refresh: Boolean) {
    viewModel.viewModelScope.launch {
        viewModel.loading.value = true
        viewModel.error.value = null
        try {
            // A refresh or the first load starts at a random page
            val targetPage =
                if (refresh || viewModel.page == 1) {
                    // Integer division: a total of 45 gives 2 pages, and a total under 20 gives 1
                    // page.
                    val totalPages = (viewModel.total / 20).coerceAtLeast(1)
                    (1..totalPages).random()
                } else {
                    viewModel.page
                }
            val response =
                viewModel.apiService.getComics(
                    page = targetPage,
                    size = 20,
                )
            // A nonzero code or null data leaves the list, page and hasMore unchanged and sets no
            // error.
            if (response.code == 0 && response.data != null) {
                val newComics = response.data.list.shuffled()
                if (response.data.total > 0) viewModel.total = response.data.total
                viewModel.listComics.value =
                    if (refresh || viewModel.page == 1) {
                        newComics
                    } else {
                        viewModel.listComics.value + newComics
                    }
                // Only a full page of 20 counts as possibly having more.
                viewModel.hasMoreState.value = newComics.size >= 20
                // The next page follows the one actually fetched, so a random start continues from
                // there.
                viewModel.page = targetPage + 1
            }
        } catch (e: Exception) {
            viewModel.error.value = app.model.FeatureFlags.errorMessage(e)
        } finally {
            viewModel.loading.value = false
        }
    }
}
