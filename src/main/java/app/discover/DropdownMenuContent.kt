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
    // One item per DiscoverSort value, in declaration order. Each label and click handler gets the
    // shared selection and the menu's expanded state; gender is not used.
    DiscoverSort.values().forEach { sort ->
        DropdownMenuItem(
            text = { CategoryChipLabel(sort, selectedSort)() },
            onClick = CategorySelectAction(sort, selectedSort, expanded) { onSelect(sort) }
        )
    }
}
