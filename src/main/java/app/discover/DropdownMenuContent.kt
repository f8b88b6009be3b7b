/*
 * Fills a sort dropdown with one item for each DiscoverSort value; each label reflects the current
 * selection, and CategorySelectAction builds each click action from the gender, the sort and the
 * shared state.
 */
package app.discover

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ColumnScope.DropdownMenuContent(
    gender: Int,
    expanded: MutableState<Boolean>,
    onSelect: (DiscoverSort) -> Unit,
    selectedSort: MutableState<DiscoverSort>
) {
    DiscoverSort.values().forEach { sort ->
        DropdownMenuItem(
            text = { CategoryChipLabel(sort = sort, selectedSort = selectedSort, gender = gender) },
            onClick = CategorySelectAction(gender, sort, onSelect, selectedSort, expanded)
        )
    }
}
