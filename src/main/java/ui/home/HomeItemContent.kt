/*
 * Renders one home lazy-list item chosen by selector: comic category tabs for 0, comic
 * recommendation grid for 1, drama category tabs for 2, and the drama recommendation grid for any
 * other value, all fed from screenState and all sharing onSelect.
 */
package ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HomeItemContent(
    private val screenState: HomeUiState,
    private val onSelect: (String) -> Unit,
    // Picks which home list item this instance renders
    private val selector: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        when (selector) {
            // A fixed label is put in front of the comic category names, so comic category i shows
            // at tab i + 1.
            0 -> CategoryTabs(
                categories = listOf("\u5168\u90e8") + screenState.comicCategories.map { it.name },
                selectedIndex = screenState.selectedComicCategoryIndex,
                onCategorySelected = onSelect
            )
            1 -> DramaGrid(dramas = screenState.comicGuessYouLike, onDramaClick = onSelect, columns = 2)
            2 -> DramaCategoryTabs(categories = screenState.categories, selectedIndex = screenState.selectedCategoryIndex, onCategorySelected = onSelect)
            else -> DramaGrid(dramas = screenState.guessYouLike, onDramaClick = onSelect, columns = 2)
        }
    }
}
