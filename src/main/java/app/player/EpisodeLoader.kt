/*
 * Sets isLoading, fetches the drama's episode list, and on success stores the list and passes the
 * episode with the wanted number to loadEpisode. On failure it clears isLoading and records an
 * error built from the exception.
 */
package app.player

import com.elrovan.ui.screens.player.PlayerViewModel
import app.model.FeatureFlags
import kotlinx.coroutines.flow.update

suspend fun EpisodeLoader(viewModel: PlayerViewModel, dramaId: Long, episodeNum: Int) {
    viewModel.playerState.update {
        it.copy(isLoading = true)
    }
    val result = viewModel.dramaRepository.getDramaEpisodes(dramaId)
    result
        .onSuccess { episodes ->
            viewModel.playerState.update {
                it.copy(
                    isLoading = false,
                    episodes = episodes
                )
            }
            // find returns the first match, or null when no episode has that number; the null goes
            // to loadEpisode as is.
            val episode = episodes.find { ep -> ep.episodeNum == episodeNum }
            viewModel.loadEpisode(episode)
        }.onFailure { e ->
            viewModel.playerState.update {
                it.copy(
                    isLoading = false,
                    error = FeatureFlags.errorOf(e)
                )
            }
        }
}
