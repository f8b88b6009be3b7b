/*
 * Applies a finished favourite toggle to the view model's comic list after clearing its loading
 * flag and error.
 */
package app.comic.ui

import com.elrovan.ui.screens.comic.ComicViewModel
import app.comic.ui.ComicFavoriteChanged as FavoriteToggleResult

fun ComicViewModel.ComicFavoriteToggle(result: FavoriteToggleResult) {
    _favoriteLoading.value = false
    _favoriteError.value = null

    // A favourited comic goes first and any older entry with the same id is dropped before
    // normalizeComics runs; an unfavourited one is only filtered out by id.
    _comics.value = if (result.isFavorited) {
        val comic = result.comic.copy(isFavorited = true).resolve()
        listOf(
            comic,
        ).plus(
            _comics.value.filterNot { it.id == comic.id },
        ).normalizeComics()
    } else {
        _comics.value.filterNot { comic -> comic.id == result.comic.id }
    }
}
