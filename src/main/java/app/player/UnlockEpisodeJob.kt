/*
 * Unlocks the episode currently being played, then updates the player state from the result.
 */
package app.player

import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.flow.update

/**
 * 解锁当前集：成功后重新加载该集，失败时显示错误提示。
 */
suspend fun UnlockEpisodeJob(viewModel: PlayerViewModel) {
    val state = viewModel.playerState.value
    // If no episode matches currentEpisode, the function returns without calling the repository or
    // changing state.
    val episode = state.episodes.find { it.episodeNum == state.currentEpisode } ?: return
    val result = viewModel.adRepository.unlockEpisode(episode.id)
    result.onSuccess {
        // isLoading is cleared before loadEpisode runs, so that call starts from a non-loading
        // state.
        viewModel.playerState.update { it.copy(isLoading = false) }
        viewModel.loadEpisode(episode)
    }.onFailure { e ->
        e.message
        // The exception's own message is not shown; the user always sees the same fixed retry
        // text.
        viewModel.playerState.update { it.copy(isLoading = false, error = "解锁失败，请稍后重试") }
    }
}
