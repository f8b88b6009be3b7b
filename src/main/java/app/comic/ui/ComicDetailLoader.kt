/*
 * Fills the comic detail UI state from static repository data, falling back to fetchComicDetail
 * when that load fails or throws. On success it merges favorite state, records title and cover in
 * ComicRecordStore, and applies read progress. It then publishes the state, starts recommendations
 * for the category, and loads favorites only for logged-in users.
 */
package app.comic.ui

import androidx.lifecycle.viewModelScope
import app.download.ComicRecordStore
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun ComicDetailViewModel.ComicDetailLoader(comicId: Long) {
    // This marks loading and clears any earlier error before the request starts.
    _uiState.update { it.copy(isLoading = true, error = null) }
    try {
        staticRepository.loadComic(comicId)
            .onSuccess { (remote, chapters) ->
                val merged = this.withFavoriteState(remote, comicId)
                ComicRecordStore.saveComicInfo(comicId, merged.title, merged.cover)
                val updatedComic = applyReadProgress(merged, comicId, chapters)
                _uiState.update {
                    it.copy(
                        comic = updatedComic,
                        chapters = chapters,
                        isFavorited = updatedComic.isFavorited,
                        isLoading = false,
                    )
                }
                // Only the first six chapters are handed to publishChapters.
                ComicDetailViewModel.publishChapters(this, chapters.take(6))
                val cid = merged.categoryId
                loadRecommendForCategory(cid)
                if (preferenceManager.isLoggedIn()) ComicDetailFavoriteLoader(comicId)
            }
            .onFailure {
                // Static data unavailable: fall back to the regular detail request
                fetchComicDetail(comicId)
            }
    } catch (e: Exception) {
        // This also catches exceptions thrown inside the success block, so the fallback can run
        // after the state has already been updated.
        fetchComicDetail(comicId)
    }
}
