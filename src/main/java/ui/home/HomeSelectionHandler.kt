/*
 * Handles home-screen selections for one role fixed by index: role 0 records a dismissed marquee
 * notice, role 1 switches drama category tabs, and any other role switches comic category tabs. A
 * tab change stores the new selected index, then either clears the filtered list for the all tab
 * or launches a load for the chosen category.
 */
package ui.home

import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.home.HomeViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeSelectionHandler(
    private val viewModel: HomeViewModel,
    private val index: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // p1 must be a Number, or the cast throws; the id is added to dismissedMarqueeIds.
                val itemId = (p1 as Number).toLong()
                viewModel.uiState.update {
                    it.copy(dismissedMarqueeIds = it.dismissedMarqueeIds + itemId)
                }
            }
            else -> invoke((p1 as Number).toInt())
        }
    }

    // Index 0 is the "all" tab; the other tabs map to the category list shifted by one.
    fun invoke(index: Int) {
        when (this.index) {
            1 -> {
                val currentState = viewModel.uiState.value
                // Reselecting the current tab does nothing; currentState is the snapshot taken
                // before the update, and the category lookup below also reads from it.
                if (index != currentState.selectedCategoryIndex) {
                    viewModel.uiState.update { it.copy(selectedCategoryIndex = index) }
                    if (index == 0) {
                        viewModel.uiState.update { it.copy(filteredDramas = null) }
                    } else {
                        // Tab 3 loads categories[2]; a tab index past the end is still stored as
                        // selected but loads nothing.
                        currentState.categories.getOrNull(index - 1)?.let { selectedCategory ->
                            viewModel.viewModelScope.launch {
                                loadDramaPage(selectedCategory.id, viewModel)
                            }
                        }
                    }
                }
            }
            else -> {
                val currentState = viewModel.uiState.value
                val tabCount = currentState.comicCategories.size
                if (index != currentState.selectedComicCategoryIndex) {
                    viewModel.uiState.update { it.copy(selectedComicCategoryIndex = index) }
                    if (index == 0) {
                        viewModel.uiState.update { it.copy(filteredComics = null) }
                    } else {
                        // Comic tabs use the same shift by one, and a missing category or a null
                        // id loads nothing.
                        currentState.comicCategories.getOrNull(index - 1)?.id?.let { categoryId ->
                            viewModel.viewModelScope.launch {
                                loadDramas(categoryId, viewModel)
                            }
                        }
                    }
                }
            }
        }
    }
}
