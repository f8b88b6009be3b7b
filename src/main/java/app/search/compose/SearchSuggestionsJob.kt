/*
 * Delays suggestion loading by 300 ms, then fetches suggestions through the view model's
 * apiService and writes them into its stateFlow only on success. Any other failure is swallowed
 * and leaves the state unchanged.
 */
package app.search.compose

import com.elrovan.ui.screens.search.SearchViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/** Waits 300 ms, then loads search suggestions for [query] into the view model's state. */
@Suppress("ClassName", "SpellCheckingInspection")
class SearchSuggestionsJob(
    private val viewModel: SearchViewModel,
    private val query: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during this wait, delay throws and no request is sent.
        delay(300)
        try {
            val response = viewModel.apiService.getSearchSuggestions(query)
            // Code 0 with non-null data counts as success; any other response keeps the previous
            // suggestions.
            if (response.code == 0 && response.data != null) {
                viewModel.stateFlow.update { it.copy(suggestions = response.data) }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation propagates instead of being swallowed by the generic
            // catch below.
            throw e
        } catch (_: Exception) {
        }
    }
}
