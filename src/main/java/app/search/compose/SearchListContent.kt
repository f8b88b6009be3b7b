/*
 * Fills the search screen's lazy list from the current SearchUiState on each call, adding sections
 * in a fixed order: suggestions, history, tags and recommendation rows, then results or an
 * empty-result item, then a footer. Which sections appear depends on hasSearched, loading,
 * loadingMore, nextPage and whether results or expandedResults are empty. The expanded flag
 * chooses which of the two result lists is shown, and the same click callbacks and query state are
 * handed down to every row builder.
 */
package app.search.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.elrovan.ui.screens.search.SearchViewModel

import app.comic.ui.ComicItemContent
import ui.home.ContentSectionLambda

public class SearchListContent(
    private val expanded: Boolean,
    private val uiState: State<SearchUiState>,
    private val queryState: MutableState<String>,
    private val viewModel: SearchViewModel,
    private val onItemClick: (String) -> Unit,
    private val onTagClick: (String) -> Unit,
    private val onRemove: (Long) -> Unit,
    private val pendingState: State<*>,
    private val onSelect: Function2<*, *, *>,
    private val onAction: Function2<*, *, *>,
) : Function1<LazyListScope, Unit> {
  public override fun invoke(scope: LazyListScope) {
    val state : SearchUiState = uiState.value
    // Suggestions show only while the query is non-blank and no search has run. The third argument
    // to items gives each row its content type.
    if (!state.suggestions.isEmpty() && (!queryState.value.isBlank()) && !state.hasSearched) {
      val suggestions : List<*> = state.suggestions
      val suggestionRenderer = SearchItemRenderer(suggestions, viewModel, onItemClick, queryState)
      scope.items(suggestions.size, null, IndexedListMapper(SearchRowFactory.suggestionContentType, suggestions, 0)) { index ->
        suggestionRenderer(this, index)
      }
    }
    // History, with its header and footer, appears only before any search and while results is
    // empty.
    if (!state.history.isEmpty() && state.results.isEmpty() && !state.hasSearched) {
      scope.item { SearchHistoryHeader(viewModel).invoke(this) }
      val history : List<*> = state.history
      val historyRenderer = SearchItemRenderer(history, onItemClick, queryState, viewModel)
      scope.items(history.size, null, IndexedListMapper(SearchRowFactory.historyContentType, history, 1)) { index ->
        historyRenderer(this, index)
      }
      scope.item(content = SearchStaticItems.historyFooter)
    }
    if (!state.tags.isEmpty() && state.results.isEmpty() && !state.hasSearched) {
      scope.item(content = SearchStaticItems.tagsHeader)
      scope.item { SearchTagsRow(uiState, onItemClick, queryState).invoke(this) }
    }
    // Recommendation rows need both result lists empty and no search yet. Each row receives the
    // expanded flag and pendingState.
    if (!state.hasSearched && state.results.isEmpty() && state.expandedResults.isEmpty()) {
      scope.item { ContinueRow(expanded, onTagClick, onRemove, pendingState).invoke(this) }
      scope.item { FeaturedRow(expanded, onTagClick, onRemove, pendingState).invoke(this) }
      scope.item { DiscoverRow(expanded, onTagClick, onRemove, pendingState).invoke(this) }
      scope.item(content = SearchStaticItems.recommendFooter)
    }
    // While loading, a single loading item replaces the whole result area below.
    if (!state.loading) {
      if (expanded && !state.expandedResults.isEmpty()) {
        // Results are laid out two per row. For example, 5 expanded results chunk into 3 rows, [a,
        // b], [c, d] and [e], so the last row may hold a single item.
        val rankRows : List<List<Any?>> = state.expandedResults.chunked(2)
        val rankRow = RankListBuilder(rankRows, onSelect, onTagClick, queryState)
        scope.items(rankRows.size) { index -> rankRow(this, index) }
      } else {
        // Reached when expanded with no expanded results, or when not expanded with no results.
        // After a search this shows the suggested-query item if suggestedQuery is set, and the
        // empty-result section otherwise; before any search it adds nothing.
        if (expanded || state.results.isEmpty()) {
          if (state.hasSearched && state.suggestedQuery != null && ((expanded && state.expandedResults.isEmpty()) || (!expanded && state.results.isEmpty()))) {
            scope.item { ComicItemContent(onItemClick, uiState, 1).invoke(this) }
          } else if (state.hasSearched && ((expanded && state.expandedResults.isEmpty()) || (!expanded && state.results.isEmpty()))) {
            scope.item { ContentSectionLambda(2, onAction, expanded, queryState).invoke(this) }
          }
        } else {
          // Reached only when not expanded and results is non-empty, and pairs them up the same
          // way as the expanded rows.
          val pairs : List<List<Any?>> = state.results.chunked(2)
          val pairRow = ChapterFetchJob(pairs, onSelect, onRemove, queryState)
          scope.items(pairs.size) { index -> pairRow(this, index) }
        }
      }
    } else {
      scope.item(content = SearchStaticItems.loadingItem)
    }
    // The footer is added whether or not loading is set. loadingMore takes precedence, and a
    // non-null nextPage without loadingMore adds SearchLoadMoreItem.
    if (state.loadingMore) {
      scope.item(content = SearchStaticItems.loadingMoreItem)
    } else if (state.nextPage != null) {
      scope.item { SearchLoadMoreItem(viewModel, expanded).invoke(this) }
    }
  }
}
