/*
 * Picks the category filter row by gender: 0 renders CategoryFilterWithSort and any other value
 * renders ComicCategoryFilterWithSort, and both get the same list, active id and callbacks.
 */
package app.discover

import androidx.compose.runtime.Composable
import com.elrovan.data.model.Category

@Composable
internal fun ComposableActionWrapper(
    gender: Int,
    categories: List<Category>,
    activeCatId: Long?,
    onCategorySelect: (Category) -> Unit,
    onGenderSelect: (Category) -> Unit
) {
    when (gender) {
        0 -> CategoryFilterWithSort(categories, activeCatId, onCategorySelect, onGenderSelect)
        else -> ComicCategoryFilterWithSort(categories, activeCatId, onCategorySelect, onGenderSelect)
    }
}
