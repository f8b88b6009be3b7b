/*
 * Fetches hot keywords for region 1 when wide is true, otherwise region 2. Only a success writes
 * them into state.
 */
package app.search.compose

import com.elrovan.ui.screens.search.SearchViewModel
import kotlinx.coroutines.flow.update

internal suspend fun SearchResultsUpdate(wide: Boolean, viewModel: SearchViewModel) {
  val regionId = if (wide) 1 else 2
  viewModel.dramaRepository.getHotKeywords(regionId)
    .onSuccess { keywords -> viewModel.stateFlow.update { it.copy(hotKeywords = keywords) } }
}
