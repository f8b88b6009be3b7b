/*
 * Draws the new-arrival ranking as one lazy-list item: a 24 dp gap, then the shared ranking grid
 * section fed from the newArrival slice of the search UI state. The expansion flag and handlers
 * come from the constructor, so changing them needs a new instance, while the state is read live.
 */
package app.search.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp

internal class NewArrivalSectionLambda(
    private val isExpanded: Boolean,
    private val onItemClick: (Any?) -> Unit,
    private val onMoreClick: (Any?) -> Unit,
    private val uiState: State<SearchUiState>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Spacer(Modifier.height(24.dp))
        rankingGridSection(
            title = "新上架",
            label = SearchComposableCache.newArrivalLabel,
            items = uiState.value.newArrival.items,
            extras = uiState.value.newArrival.extras,
            isExpanded = isExpanded,
            hasMore = uiState.value.newArrival.hasMore,
            onItemClick = onItemClick,
            onMoreClick = onMoreClick
        )
    }
}
