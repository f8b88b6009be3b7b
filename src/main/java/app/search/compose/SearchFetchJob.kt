package app.search.compose

import com.elrovan.ui.screens.search.SearchViewModel
import ui.home.ListItemAccessor

private suspend fun SearchFetchJob(
  viewModel: SearchViewModel,
  query: String,
  comics: Boolean,
  page: Int,
) {
  // Filter is reset with PromoteUiState.defaultUpdate before the request starts, so the old
  // results are cleared first.
  viewModel.updateFilter(query, PromoteUiState.defaultUpdate)
  val repo = viewModel.staticRepository
  if (comics) {
    // Only items with a non-null title and cover are kept; on failure the error goes out tagged 0
    // here, 1 on the page path.
    repo.loadChapter(page, query).fold(
      onSuccess = { result ->
        val items = result.filter { it != null && it.title != null && it.cover != null }
        viewModel.updateFilter(query, ListItemAccessor(items, 5))
      },
      onFailure = { e ->
        viewModel.updateFilter(query, ErrorResultLambda(e, 0))
      },
    )
  } else {
    repo.loadChapterPage(page, query).fold(
      onSuccess = { result ->
        val items = result.filter { it != null && it.title != null && it.cover != null }
        viewModel.updateFilter(query, ListItemAccessor(items, 6))
      },
      onFailure = { e ->
        viewModel.updateFilter(query, ErrorResultLambda(e, 1))
      },
    )
  }
}
