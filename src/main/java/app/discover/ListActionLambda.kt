/*
 * One callable whose behaviour is chosen by gender, with query and action cast differently in each
 * branch: 0 fills a lazy grid with comic cards, 1 handles a subscription by toggling its id or
 * resuming playback, 2 sends an id to one of two callbacks, and any other value drives search from
 * a query string. The secondary constructors fix gender to 1 or 2 and map their arguments onto
 * query, isSearch and action. Arguments of the wrong type for a branch throw ClassCastException.
 */
package app.discover

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.playback.PlaybackProgressStore
import com.elrovan.data.model.Subscription
import com.elrovan.ui.screens.search.SearchViewModel
import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ListActionLambda(
    private val gender: Int,
    private val query: Any,
    private val isSearch: Boolean,
    private val action: Any?
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (gender) {
            0 -> {
                val grid = p1 as LazyGridScope
                val comics = query as List<*>
                @Suppress("UNCHECKED_CAST")
                val onClick = action as (Any?) -> Unit
                grid.items(
                    count = comics.size
                ) { index ->
                    ComicGridCard(
                        comic = comics[index] as Any,
                        onClick = { onClick(it) }
                    )
                }
                // When isSearch is set, a loading indicator item spanning two columns follows the
                // cards.
                if (isSearch) {
                    grid.item(
                        span = { GridItemSpan(2) }
                    ) {
                        LoadingMoreIndicator(visible = true)
                    }
                }
            }
            1 -> {
                val sub = p1 as Subscription
                if (isSearch) {
                    val vm = query as SubscriptionsViewModel
                    vm.state.update {
                        val current = it.subscribedIds
                        // Toggles membership: an id that is already present is removed, otherwise
                        // it is added.
                        val new = if (sub.dramaId in current) current - sub.dramaId else current + sub.dramaId
                        it.copy(subscribedIds = new)
                    }
                } else {
                    val currentEp = PlaybackProgressStore.getDramaEpisode(sub.dramaId)
                    val pos = PlaybackProgressStore.getDramaProgress(sub.dramaId)
                    // Stored episode numbers below 1 fall back to 1, so a stored 0 resumes at
                    // episode 1.
                    val ep = if (currentEp >= 1) currentEp else 1
                    @Suppress("UNCHECKED_CAST")
                    val cb = action as (Long, Int, Int) -> Unit
                    cb(sub.dramaId, ep, pos)
                }
            }
            2 -> {
                val id = p1 as Long
                // With isSearch the id goes to action, otherwise to the function held in query;
                // through the second constructor, action is openDetail and query is
                // onNavigateToComic.
                if (isSearch) {
                    @Suppress("UNCHECKED_CAST")
                    val cb = action as (Long) -> Unit
                    cb(id)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val navigate = query as (Long) -> Unit
                    navigate(id)
                }
            }
            else -> {
                val newQuery = p1 as String
                @Suppress("UNCHECKED_CAST")
                val queryState = action as MutableState<String>
                queryState.value = newQuery
                val vm = query as SearchViewModel
                // Cancels the previous suggestion load; a blank query clears the suggestions
                // instead of launching a new fetch.
                vm.loadJob?.cancel()
                if (newQuery.isBlank()) {
                    vm.state.update { it.copy(suggestions = emptyList()) }
                } else {
                    vm.loadJob = vm.viewModelScope.launch { fetchComics(vm, newQuery) }
                }
                val trimmed = newQuery.trim()
                // The search job restarts the same way on the trimmed text: empty text resets
                // state, otherwise a new request snapshot is taken and DebouncedSearchJob runs
                // with it.
                vm.searchJob?.cancel()
                if (trimmed.isEmpty()) {
                    vm.resetState()
                } else {
                    val snapshot = vm.nextRequestId(trimmed, isSearch, hasMore = false, loadingMore = false, pendingPage = false)
                    vm.searchJob = vm.viewModelScope.launch { DebouncedSearchJob(isSearch, vm, trimmed, snapshot) }
                }
            }
        }
    }

    constructor(
        swap: Boolean,
        vm: SubscriptionsViewModel,
        onPlayEpisode: (Long, Int, Int) -> Unit
    ) : this(1, vm, swap, onPlayEpisode)

    constructor(
        openDetail: (Long) -> Unit,
        onNavigateToComic: (Long) -> Unit,
        isSearch: Boolean
    ) : this(2, onNavigateToComic, isSearch, openDetail)
}
