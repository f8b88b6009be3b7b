/*
 * Loads categories through the view model's repository and stores in UI state those with gender 0
 * or the given gender and a positive comic count.
 */
package ui.home

import com.elrovan.ui.screens.home.HomeViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun CategoryLoader(viewModel: HomeViewModel, gender: Int) {
    try {
        val result = viewModel.comicRepository.loadCategories()
        val all = result.getOrNull() ?: return
        val filtered = all.filter {
            (it.gender == 0 || it.gender == gender) && it.comicCount > 0
        }
        viewModel.uiState.update { it.copy(comicCategories = filtered) }
    } catch (e: Exception) {
        // Rethrown so coroutine cancellation is not swallowed.
        if (e is CancellationException) throw e
        // Loading failures are ignored
    }
}
