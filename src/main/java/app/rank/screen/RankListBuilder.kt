/*
 * A single function object whose kind selects one of two jobs, with the same fields reused under
 * different meanings. For kind 0, it fills a LazyListScope. First comes a podium item built from
 * the first three entries of the active tab. Then come lazy rows for the remaining entries, and
 * finally a trailing item. For any other kind, it handles a chosen search entry. It forwards the
 * entry to a callback, then either resets the search view model or starts a new search from the
 * trimmed keyword state.
 */
package app.rank.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import app.discover.ListActionLambda
import app.search.compose.SearchRefreshCoroutine
import app.search.compose.SearchSubmitCoroutine
import app.comic.ui.LazyItemContent
import com.elrovan.ui.screens.search.SearchViewModel
import kotlinx.coroutines.launch
import ui.home.ListItemAccessor

/**
 * The field types depend on kind. For 0, viewModel is a RankListState, onItemClick is the comic
 * click and keywordState is the drama click. Otherwise they are a SearchViewModel, a (String) ->
 * Unit and a MutableState<String>. A mismatch fails at the casts.
 */
internal class RankListBuilder(
    private val kind: Int,
    private val onItemClick: Any,
    private val isComicTab: Boolean,
    private val viewModel: Any,
    private val keywordState: Any
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (this.kind) {
            0 -> {
                val listScope = p1 as LazyListScope
                val uiState = this.viewModel as RankListState
                val onClick = this.onItemClick as (Long) -> Unit
                val onDramaClick = this.keywordState as (Long) -> Unit
                val isComicTab = this.isComicTab

                listScope.item {
                    // take(3) tolerates short lists. Two entries give a two-item podium, and an
                    // empty list gives an empty one.
                    val rankedItems = if (isComicTab) {
                        uiState.comics.take(3).map { comic ->
                            RankItem(
                                id = comic.id,
                                title = comic.title,
                                cover = comic.cover,
                                viewCount = comic.viewCount,
                                isComic = true,
                                comicId = comic.id
                            )
                        }
                    } else {
                        uiState.dramas.take(3).map { drama ->
                            RankItem(
                                id = drama.id,
                                title = drama.title,
                                cover = drama.cover,
                                viewCount = drama.viewCount,
                                isComic = false,
                                dramaId = drama.id
                            )
                        }
                    }
                    // The handler is remembered against the tab and both callbacks, so it is
                    // rebuilt only when one of them changes. Its kind is 0 on the comic tab and 1
                    // on the drama tab.
                    val clickHandler = remember(isComicTab, onClick, onDramaClick) {
                        ListActionLambda(
                            kind = (if (isComicTab) 0 else 1).toInt(),
                            isComicTab = onClick as Function1<Long, Unit>,
                            viewModel = onDramaClick as Function1<Long, Unit>,
                            onItemClick = isComicTab
                        )
                    }
                    podiumSection(
                        items = rankedItems,
                        onItemClick = clickHandler,
                        composer = currentComposer,
                        changed = 8
                    )
                }

                // The podium shows the first three entries; the list shows the rest
                if (isComicTab) {
                    // drop(3) pairs with the podium's take(3), so no entry appears twice. With 10
                    // comics, the podium shows entries 0 to 2, and this list has 7 rows for
                    // entries 3 to 9. With three or fewer entries, the list is empty.
                    val top = uiState.comics.drop(3)
                    // Rows are keyed by entry id so that their state follows the entry if the list
                    // changes. Lazy lists require unique keys, so two entries with the same id
                    // would make this throw.
                    listScope.items(
                        count = top.size,
                        key = { top[it].id },
                        contentType = ListItemAccessor(list = top, comicMode = 1),
                        itemContent = LazyItemContent(list = top, onClick = onClick, kind = 3)
                    )
                } else {
                    // This is the same split for dramas. It uses contentType mode 2, item kind 4
                    // and the drama click callback.
                    val top = uiState.dramas.drop(3)
                    listScope.items(
                        count = top.size,
                        key = { top[it].id },
                        contentType = ListItemAccessor(list = top, comicMode = 2),
                        itemContent = LazyItemContent(list = top, onClick = onDramaClick, kind = 4)
                    )
                }

                // This item is added after the ranked rows on both tabs.
                listScope.item(content = AboutScreenUpdater)
                return
            }

            else -> {
            val entry = p1 as String
            val onEntrySelected = this.onItemClick as kotlin.jvm.functions.Function1<String, Unit>
            // The entry goes to the callback first. The search that follows reads the keyword
            // state, not the entry itself.
            onEntrySelected(entry)
            val searchViewModel = this.viewModel as SearchViewModel
            val keywordSnapshot = (this.keywordState as MutableState<String>).value
            val cleanedKeyword = keywordSnapshot.trim()
            // A keyword that is blank after trimming, such as three spaces, resets the search
            // state instead of starting a request.
            if (cleanedKeyword.isBlank()) {
                searchViewModel.resetState()
            } else {
                val tabScope = this.isComicTab
                // Any running search job is cancelled, so that an older request cannot finish
                // after this one.
                searchViewModel.loadJob?.cancel()
                // The returned token is handed to the coroutine below along with the trimmed
                // keyword.
                val requestToken = searchViewModel.nextRequestId(
                    keyword = cleanedKeyword,
                    comicMode = tabScope,
                    resetState = true,
                    markHistoryPending = true,
                    pushHistory = true
                )
                // The new job is stored so that the next call can cancel it. A true flag launches
                // SearchRefreshCoroutine, and a false flag launches SearchSubmitCoroutine.
                searchViewModel.loadJob = searchViewModel.viewModelScope.launch(
                    block = if (tabScope) {
                        SearchRefreshCoroutine(
                            viewModel = searchViewModel,
                            keyword = cleanedKeyword,
                            requestId = requestToken
                        )
                    } else {
                        SearchSubmitCoroutine(
                            viewModel = searchViewModel,
                            keyword = cleanedKeyword,
                            requestId = requestToken
                        )
                    }
                )
            }
            return
            }
        }
    }
}
