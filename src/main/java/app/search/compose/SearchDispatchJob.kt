package app.search.compose

import com.elrovan.ui.screens.search.SearchViewModel

private suspend fun SearchDispatchJob(params: SearchParams, viewModel: SearchViewModel) {
  // The comics flag picks the loader; the third argument is always false.
  if (params.comics) viewModel.fetchComics(params.query, params.page, false, params.requestId)
  else viewModel.fetchPage(params.query, params.page, false, params.requestId)
}
