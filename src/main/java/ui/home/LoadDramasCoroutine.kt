/*
 * Publishes the first comic page of a category as Drama items in filteredComics. Each uiState
 * write reads the current value, builds a copy and retries compareAndSet until no other writer has
 * changed it in between, so concurrent updates to other fields survive.
 */
package ui.home

import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama
import com.elrovan.ui.screens.home.HomeViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Loads page 1 of the comics for dramaId into filteredComics. comicCategoryLoading is set before the
 * request. It is cleared on success, on a failed Result and on a thrown exception alike.
 */
suspend fun loadDramas(dramaId: Long, androidHomeViewModel: HomeViewModel) {
    val uiState: MutableStateFlow<HomeUiState> = androidHomeViewModel.uiState
    var currentState: HomeUiState
    var newState: HomeUiState
    do {
        currentState = uiState.value
        newState = currentState.copy(comicCategoryLoading = true)
    } while (!uiState.compareAndSet(currentState, newState))

    try {
        // The second argument is page 1. Only the first component of the successful result, the
        // comic list, is read below.
        val result = androidHomeViewModel.comicRepository
            .loadComicList(dramaId, 1)
        result.onSuccess {
            val comicList: List<Comic> = it.first
            var state: HomeUiState
            // The mapping sits inside the retry loop and is rebuilt on each attempt. It depends
            // only on comicList, so every attempt writes the same list.
            do {
                state = uiState.value
                // Comics are shown as dramas; the fields a comic lacks get fixed values
                val comics = comicList.map { comic ->
                    Drama(
                        comic.id,
                        comic.title,
                        comic.cover,
                        comic.description,
                        comic.totalChapters,
                        0,
                        null,
                        null,
                        1,
                        0L,
                        createdAt = null,
                        contentType = 1
                    )
                }
            } while (!uiState.compareAndSet(
                state,
                state.copy(
                    filteredComics = comics,
                    comicCategoryLoading = false
                )
            ))
        }.onFailure {
            var state: HomeUiState
            do {
                state = uiState.value
            } while (!uiState.compareAndSet(
                state,
                state.copy(comicCategoryLoading = false)
            ))
        }
    } catch (e: Exception) {
        // Catches exceptions thrown by loadComicList or during the mapping, so
        // comicCategoryLoading does not stay true. filteredComics keeps its previous value.
        var state: HomeUiState
        do {
            state = uiState.value
        } while (!uiState.compareAndSet(
            state,
            state.copy(comicCategoryLoading = false)
        ))
    }
}
