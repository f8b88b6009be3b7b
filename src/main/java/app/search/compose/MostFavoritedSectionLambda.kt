/*
 * Draws one lazy-list item for the most-favorited ranking: a 24 dp gap, then the shared ranking
 * grid section filled from the mostFavorited slice of the search UI state. The expansion flag and
 * click handlers are fixed per instance, while the state is read again on each composition.
 */
package app.search.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp

internal class MostFavoritedSectionLambda(
    private val isExpanded: Boolean,
    private val onItemClick: (Any?) -> Unit,
    private val onMoreClick: (Any?) -> Unit,
    private val uiState: State<SearchUiState>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Spacer(Modifier.height(24.dp))
        rankingGridSection(
            title = "收藏最多",
            label = SearchComposableCache.mostFavoritedLabel,
            items = uiState.value.mostFavorited.items,
            extras = uiState.value.mostFavorited.extras,
            isExpanded = isExpanded,
            hasMore = uiState.value.mostFavorited.hasMore,
            onItemClick = onItemClick,
            onMoreClick = onMoreClick
        )
    }
}
