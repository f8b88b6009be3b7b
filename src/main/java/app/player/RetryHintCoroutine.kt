package app.player

import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.delay

class RetryHintCoroutine(private val owner: EpisodeRewardCallback, private val viewModel: PlayerViewModel) {
    suspend fun execute() {
        delay(1800)
        if (!owner.rewardGranted && owner.videoCompleted) UnlockEpisodeJob(viewModel)
    }
}
