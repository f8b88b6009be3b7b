/*
 * Lays out the current tags from SearchUiState as wrapping chips inside a lazy list item. Chips
 * are spaced 10 dp in both directions, with 24 dp below the row. Clicking a chip first stores its
 * text in selectedTag and then calls onTagClick.
 */
package app.search.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LazyItemScope.SearchTagsRow(
    state: State<SearchUiState>,
    onTagClick: (String) -> Unit,
    selectedTag: MutableState<String>
) {
    FlowRow(
        modifier = Modifier.padding(bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Ranks are one-based, so the first tag shows as 1. onTagClick always receives the literal
        // "hot" rather than the tag, so the caller can read the clicked tag only from selectedTag,
        // which is set first.
        state.value.tags.forEachIndexed { index, tag ->
            enhancedHotChip(tag, index + 1) { selectedTag.value = tag; onTagClick("hot") }
        }
    }
}
