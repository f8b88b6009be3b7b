/*
 * Fills uiState's recommendedComics with up to 12 comics. It tries the static repository's first
 * page for the constructor id, then falls back to the API's first page of 12. Both paths drop the
 * comic currently shown and any id that is not positive, and any exception is swallowed.
 */
package app.comic.ui

import com.elrovan.data.model.Comic
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.flow.update

class LoadChaptersAction(
    private val viewModel: ComicDetailViewModel,
    private val comicId: Long?,
) {
    suspend operator fun invoke() {
        try {
            // This is the id of the comic currently in uiState and is used only for exclusion. The
            // constructor's comicId is the one queried.
            val comicId_ = viewModel.uiState.value.comic?.id
            // A null constructor id, a failed load or an empty result all yield an empty list,
            // which falls through to the API.
            val episodes = comicId?.let { loadFromLocalChapters(it, comicId_) }
                ?: emptyList()
            if (episodes.isNotEmpty()) {
                setChapters(episodes); return
            }
            // Nothing usable from the repository: fall back to the first API page
            val resp = viewModel.apiService.getComicList(1, 12, comicId)
            val data = resp.data
            // A non-zero code or missing data leaves recommendedComics untouched.
            if (resp.code == 0 && data != null) {
                // For example, with comicId_ = 5, items with ids 5, 0 and -3 are dropped and the
                // first 12 that remain are kept.
                val fallback = data.list.asSequence()
                    .filter { it.id != comicId_ }
                    .filter { it.id > 0 }
                    .take(12)
                    .toList()
                setChapters(fallback)
            }
        } catch (e: Exception) {}
    }
    private suspend fun loadFromLocalChapters(localId: Long, comicId: Long?): List<Comic>? {
        // This loads page 1 for localId, and getOrNull turns a failure into null.
        val rawList = viewModel.staticRepository.loadComicList(localId, 1).getOrNull()
        val comics = rawList?.first ?: return null
        return comics.asSequence()
            .filter { it.id != comicId }
            .filter { it.id > 0 }
            .take(12)
            .toList()
    }
    private fun setChapters(chapters: List<Comic>) {
        // update retries the copy against the latest state, so concurrent changes to other fields
        // are kept.
        viewModel.uiState.update { it.copy(recommendedComics = chapters) }
    }
}
