/*
 * Renders a category's name as chip text and reads the shared selection state, so the label
 * recolors on recomposition whenever the selection changes.
 */
package app.discover

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Category chip label
 *
 * Composes the label Text for a category chip.
 */
class CategoryChipLabel(
    private val category: DiscoverSort,
    private val selectedCategory: MutableState<DiscoverSort>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the chip equal to the current selection gets the primary color; every other chip
        // gets onSurface.
        Text(
            text = category.label,
            color = if (category == selectedCategory.value) MaterialTheme.colorScheme.primary
                   else MaterialTheme.colorScheme.onSurface
        )
    }
}
