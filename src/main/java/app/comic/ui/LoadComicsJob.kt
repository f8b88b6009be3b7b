package app.comic.ui

import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.comic.ComicViewModel
import kotlinx.coroutines.launch

private fun loadComicsJob(viewModel: ComicViewModel, refresh: Boolean) {
    viewModel.viewModelScope.launch {
        viewModel.loading.value = true
        viewModel.error.value = null
        try {
            // A refresh or the first load starts at a random page
            val targetPage =
                if (refresh || viewModel.currentPage == 1) {
                    // 20 items per page with truncating division: total 95 gives pages 1..4, and
                    // any total under 40 gives page 1.
                    val totalPages = (viewModel.total / 20).coerceAtLeast(1)
                    (1..totalPages).random()
                } else {
                    viewModel.currentPage
                }
            val response =
                viewModel.apiService.getComics(
                    page = targetPage,
                    pageSize = 20,
                    offset = viewModel.paging.offset(),
                )
            // A non-zero code or null data leaves comics, paging and total unchanged.
            if (response.code == 0 && response.data != null) {
                val newComics = response.data.list.shuffled()
                if (response.data.total > 0) viewModel.total = response.data.total
                viewModel.comics.value =
                    if (refresh || viewModel.currentPage == 1) {
                        newComics
                    } else {
                        r4.default__2.E(newComics, viewModel.comics.value)
                    }
                // A page shorter than 20 items marks the end.
                viewModel.hasMore = newComics.size >= 20
                // Later loads continue after the page just fetched and append.
                viewModel.currentPage = targetPage + 1
            }
        } catch (e: Exception) {
            viewModel.error.value = u4.case__2.extends__3(e)
        } finally {
            viewModel.loading.value = false
        }
    }
}
