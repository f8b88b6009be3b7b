/*
 * Draws the first chip of a category filter row inside a lazy list item; the chip is selected only
 * when no category id is chosen.
 */
package app.discover

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.compose2.AppComponents

internal class CategoryFilterContent(private val kind: Int, private val selectedId: Long?, private val onSelect: (Long?) -> Unit) {
    @Composable
    fun androidx.compose.foundation.lazy.LazyItemScope.content() {
        // Remembering the lambda keyed on onSelect keeps one click handler across recompositions
        // until the callback changes; a click reports null.
        AppComponents.categoryChip(text = "全部", selected = selectedId == null, onClick = remember(onSelect) { { onSelect(null) } })
    }

}
