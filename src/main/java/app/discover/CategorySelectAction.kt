/*
 * Handles a category tap: it stores the selection, closes the all-categories dialog, then reports
 * the enum name lowercased.
 */
package app.discover

import androidx.compose.runtime.MutableState
import java.util.Locale

class CategorySelectAction(
    private val category: DiscoverSort,
    private val selectedCategory: MutableState<DiscoverSort>,
    private val showAllDialog: MutableState<Boolean>,
    private val onCategoryChange: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        selectedCategory.value = category
        showAllDialog.value = false
        // Locale.ROOT keeps the lowercased name the same whatever the device language.
        onCategoryChange(category.name.lowercase(Locale.ROOT))
    }
}
