/*
 * Toggles a comic's favorite, where favorite is the state before the toggle. The remote call runs
 * first, then the flipped value is persisted, the bookshelf order adjusted, UI state updated, an
 * event posted and the outcome tracked. An exception skips every later step.
 */
package app.comic.ui

import app.download.BookshelfStore
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.flow.update

/**
 * Performs the remote add/remove call and, on success,
 * updates local preferences, UI state and listeners.
 */
class FavoriteToggleSuspend(
    private val favorite: Boolean,
    private val viewModel: ComicDetailViewModel,
    private val comicId: Long,
    private val source: String,
) {
    suspend operator fun invoke() {
        try {
            if (favorite) {
                viewModel.apiService.removeComicFavorite(comicId)
            } else {
                viewModel.apiService.addComicFavorite(comicId)
            }
            val nextFavorite = !favorite
            viewModel.preferenceManager.setComicFavorite(comicId, nextFavorite)
            if (nextFavorite) {
                // A new favorite is prepended, so it heads the saved bookshelf order.
                BookshelfStore.saveBookshelfOrder(ArrayList(listOf(comicId) + BookshelfStore.loadBookshelfOrder()))
            } else if (comicId > 0) {
                BookshelfStore.removeBookshelfIdsIn(setOf(comicId))
            }
            viewModel.uiState.update { current ->
                val comic = current.comic?.copy(
                    isFavorited = nextFavorite,
                    favoriteCount = current.comic.favoriteCount + if (favorite) -1 else 1,
                )
                current.copy(
                    comic = comic,
                    isFavorited = nextFavorite,
                )
            }
            // Reads back the state just written; no event is posted when comic is null.
            viewModel.uiState.value.comic?.let { comic ->
                BookshelfEvents.publisher.post(ComicFavoriteChanged(comic, nextFavorite))
            }
            ComicDetailViewModel.trackFavoriteToggle(comicId, source, "success")
        } catch (e: Exception) {
            ComicDetailViewModel.trackFavoriteToggle(comicId, source, "failed")
        }
    }
}
