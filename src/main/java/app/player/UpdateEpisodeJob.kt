/*
 * Sends an episode's playback position, in milliseconds, to the play repository.
 */
package app.player

import com.elrovan.data.model.Episode
import com.elrovan.ui.screens.player.PlayerViewModel

/**
 * 上报该集的播放进度。
 */
suspend fun UpdateEpisodeJob(viewModel: PlayerViewModel, episode: Episode, progressMs: Int) {
    viewModel.playRepository.reportProgress(episode.id, progressMs)
}
