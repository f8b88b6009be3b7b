/*
 * Requests page 1 through fetchPage, forwarding query and requestId unchanged.
 */
package app.search.compose

import com.elrovan.ui.screens.search.SearchViewModel

suspend fun SearchSubmitCoroutine(viewModel: SearchViewModel, query: String, requestId: Long) {
    viewModel.fetchPage(query, 1, true, requestId)
}
