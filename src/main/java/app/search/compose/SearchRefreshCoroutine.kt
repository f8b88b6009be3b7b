/*
 * Requests page 1 of comics for the query, passing requestId through unchanged.
 */
package app.search.compose

import com.elrovan.ui.screens.search.SearchViewModel

suspend fun SearchRefreshCoroutine(viewModel: SearchViewModel, query: String, requestId: Long) {
    viewModel.fetchComics(query, 1, true, requestId)
}
