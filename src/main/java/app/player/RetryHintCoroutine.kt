package app.player

import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Runs 1800 ms after an episode-unlock ad closes. The unlock runs only on a verified reward
 * (EpisodeRewardCallback.onRewardVerify → UnlockEpisodeJob); a video watched to the end whose
 * reward was still not verified unlocks nothing, and a hint asks to try again.
 */
class RetryHintCoroutine(private val owner: EpisodeRewardCallback, private val viewModel: PlayerViewModel) {
    suspend fun execute() {
        delay(1800)
        if (!owner.rewardGranted && owner.videoCompleted) {
            viewModel.playerState.update { it.copy(toastMessage = "奖励未到账，请再次点击或退出App重试") }
        }
    }
}
