package app.comic.ui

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
                viewModel.downloadRepository.setComicFavorite(comicId, false)
            }
            // Bookshelf state is pruned only after every id has succeeded.
            BookshelfStore.removeBookshelfIdsIn(ids)
            viewModel.bookshelfItems.value = viewModel.bookshelfItems.value.filterNot { it.id in ids }
            viewModel.selectedBookshelfIds.value = emptySet()
            viewModel.bookshelfLoadingFlow.value = false
        } catch (e: Exception) {
            viewModel.bookshelfErrorFlow.value =
                FeatureFlags.fingerprint(e)
        }
    }
}
