/*
 * Loads a drama into _uiState and merges it with locally stored watch progress, with isLoading set
 * around the request. The episode reported with the drama takes priority. The locally stored
 * episode is used only when a positive watch time is stored for the drama.
 */
package app.elrovan.detail

import app.download.DramaProgressKt.getDramaEpisode
import app.download.DramaProgressKt.getDramaProgress
import app.download.DramaProgressKt.kv
import app.model.FeatureFlags
import com.elrovan.ui.screens.detail.DramaDetailViewModel
import kotlinx.coroutines.flow.update

suspend fun DramaDetailViewModel.loadDramaCoroutine(dramaId: Long) {
    // The old error is cleared first, so a retry does not keep showing the previous message while
    // it loads.
    _uiState.update { it.copy(isLoading = true, error = null) }
    dramaRepository.getDrama(dramaId)
        .onSuccess { drama ->
            val lastEpNum = getDramaEpisode(dramaId)
            var progressVal = getDramaProgress(dramaId)
            val watchTime = kv().decodeLong("drama_${dramaId}_time", 0L)
            val lastEp = drama.lastWatchedEpisode ?: (if (watchTime > 0) lastEpNum else null)
            // Local progress is kept only if it belongs to the chosen episode; for example, if the
            // drama reports episode 3 but episode 5 is stored locally, progress becomes 0.
            if (lastEp == null || lastEpNum != lastEp) progressVal = 0

            _uiState.update {
                it.copy(
                    isLoading = false,
                    drama = drama,
                    isFavorited = drama.isFavorited,
                    isSubscribed = drama.isSubscribed,
                    lastWatchedEpisode = lastEp,
                    progress = progressVal,
                )
            }
        }
        .onFailure { error ->
            _uiState.update { it.copy(isLoading = false, error = FeatureFlags.errorMessageOf(error)) }
        }
}
