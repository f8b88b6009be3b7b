/*
 * Loads the ranked items for one filter key and writes the result into that filter's entry in the
 * view model. The filter is first marked loading. The comics flag picks loadChapter or
 * loadChapterPage. On success, entries without a title or cover are dropped. On failure, the error
 * goes to ErrorResultLambda with 0 or 1.
 */
package app.search.compose

import com.elrovan.ui.screens.search.SearchViewModel

internal suspend fun SearchFetchJob(
  viewModel: SearchViewModel,
  query: String,
  comics: Boolean,
  gender: Int,
) {
  // The filter is marked loading, with its old error cleared, before the request starts.
  viewModel.updateFilter(query) { SearchRowFactory.startLoading(it) as FilterOption }
  val repo = viewModel.staticRepository
  // The key "popularity" is sent as period "total"; every other key is sent as it is. Results are
  // still stored under the original query key.
  val period = if (query == "popularity") "total" else query
  if (comics) {
    repo.loadChapter(gender, period).fold(
      onSuccess = { result ->
        val items = result.filter { it != null && it.title != null && it.cover != null }
        viewModel.updateFilter(query) { it.copy(isLoading = false, items = items) }
      },
      onFailure = { e ->
        viewModel.updateFilter(query, ErrorResultLambda(e, 0))
      },
    )
  } else {
    repo.loadChapterPage(gender, period).fold(
      onSuccess = { result ->
        val items = result.filter { it != null && it.title != null && it.cover != null }
        viewModel.updateFilter(query) { it.copy(isLoading = false, items = items) }
      },
      onFailure = { e ->
        viewModel.updateFilter(query, ErrorResultLambda(e, 1))
      },
    )
  }
}
