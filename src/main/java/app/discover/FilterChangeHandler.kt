/*
 * Turns category and sort changes into ComicViewModel reloads that keep whichever filter value did
 * not change.
 */
package app.discover

import com.elrovan.ui.screens.comic.ComicViewModel

internal class FilterChangeHandler(private val viewModel: ComicViewModel) {
    fun onCategory(id: Long?) {
        // A null id clears the category instead of loading.
        if (id == null) {
            viewModel.clearCategory(true)
        } else {
            viewModel.load(viewModel.sortState.value, id)
        }
    }

    fun onSort(sort: String) {
        viewModel.load(sort, viewModel.categoryState.value)
    }

}
