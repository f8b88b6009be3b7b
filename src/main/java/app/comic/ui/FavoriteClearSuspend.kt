package app.comic.ui

import app.download.BookshelfStore
import app.model.FeatureFlags
import com.elrovan.ui.screens.comic.ComicViewModel

/**
 * Clears an entire group of favorites by deleting each remote favorite and
 * then removing the items from local bookshelf state.
 */
class FavoriteClearSuspend(
    private val ids: Set<Long>,
    private val viewModel: ComicViewModel,
) {
    suspend operator fun invoke() {
        try {
            // Ids are removed one at a time; a failure stops the loop, leaving earlier ids already
            // removed remotely and in downloadRepository.
            ids.forEach { comicId ->
                viewModel.apiService.removeComicFavorite(comicId)
                viewModel.preferences.setComicFavorite(comicId, false)
            }
            // Bookshelf state is pruned only after every id has succeeded.
            BookshelfStore.removeBookshelfIdsIn(ids)
            viewModel._comics.value = viewModel._comics.value.filterNot { it.id in ids }
            viewModel.selectedIds.value = emptySet()
            viewModel.isRefreshing.value = false
        } catch (e: Exception) {
            viewModel.error.value =
                FeatureFlags.fingerprint(e)
        }
    }
}
