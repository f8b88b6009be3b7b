/*
 * Fetches the episode list for dramaId into _uiState; a failure leaves the previous list and the
 * error field as they were.
 */
package app.elrovan.detail

import com.elrovan.ui.screens.detail.DramaDetailViewModel
import kotlinx.coroutines.flow.update

suspend fun DramaDetailViewModel.loadEpisodesCoroutine(dramaId: Long) {
    dramaRepository.getDramaEpisodes(dramaId)
        .onSuccess { episodes ->
            _uiState.update { it.copy(episodes = episodes) }
        }
}
