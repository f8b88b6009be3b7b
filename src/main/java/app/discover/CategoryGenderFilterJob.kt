/*
 * Fetches categories, keeps those with gender 0 or the requested gender, and stores them in state;
 * a failed fetch returns early and leaves state untouched.
 */
package app.discover

import com.elrovan.ui.screens.discover.DiscoverViewModel
import kotlinx.coroutines.flow.update

internal suspend fun DiscoverViewModel.CategoryGenderFilterJob(gender: Int) {
    val cats = dramaRepository.getCategories().fold(
        onSuccess = { list ->
            list.filter { it.gender == 0 || it.gender == gender }
        },
        onFailure = { return@CategoryGenderFilterJob }
    )
    state.update { old ->
        old.copy(
            categories = cats
        )
    }
}
