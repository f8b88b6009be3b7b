/*
 * Waits a fixed 350 ms in the given coroutine, then asks the view model for page 1 of the query,
 * through fetchComics when immediate is set and fetchPage otherwise.
 */
package app.search.compose

import com.elrovan.ui.screens.search.SearchViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

public class DebouncedSearchJob(
    private val immediate: Boolean,
    private val viewModel: SearchViewModel,
    private val query: String,
    private val delayMillis: Long,
) : suspend (CoroutineScope) -> Unit {
  public override suspend fun invoke(scope: CoroutineScope) {
    delay(350)
    if (immediate) {
      viewModel.fetchComics(query, 1, false, delayMillis)
    } else {
      viewModel.fetchPage(query, 1, false, delayMillis)
    }
  }
}
