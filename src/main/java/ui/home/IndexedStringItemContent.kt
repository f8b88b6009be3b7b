/*
 * Renders the string at index as a category chip, marked selected when index equals selectedIndex,
 * and reports that index to onSelect when clicked.
 */
package ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.compose2.AppComponents

@Composable
internal fun LazyItemScope.IndexedStringItemContent(
    index: Int,
    items: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit
) {
    val item = items[index]
    val isSelected = index == selectedIndex

    AppComponents.categoryChip(
        text = item,
        selected = isSelected,
        onClick = { onSelect(index) }
    )
}
