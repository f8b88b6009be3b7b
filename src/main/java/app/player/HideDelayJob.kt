/*
 * After an 1800 ms pause, it syncs view-model progress only if the owner reports a completed video
 * and no granted reward.
 */
package app.player

import com.elrovan.ui.screens.player.PlayerViewModel

class HideDelayJob(private val owner: DramaRewardCallback, private val viewModel: PlayerViewModel) {
    suspend fun execute() {
        kotlinx.coroutines.delay(1800)
        if (!owner.rewardGranted && owner.videoCompleted) {
            viewModel.syncProgress()
        }
    }
}
