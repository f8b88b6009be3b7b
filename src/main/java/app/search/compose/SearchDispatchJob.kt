package app.search.compose

import com.elrovan.ui.screens.search.SearchViewModel

private suspend fun SearchDispatchJob(params: SearchParams, viewModel: SearchViewModel) {
  // The mode flag picks the loader; the third argument is always false.
  if (params.isManual) viewModel.fetchComics(params.keyword, params.page, false, params.requestId)
  else viewModel.fetchPage(params.keyword, params.page, false, params.requestId)
}
