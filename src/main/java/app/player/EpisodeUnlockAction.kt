/*
 * Handles a player action in one of two modes fixed at construction. Mode 0 first updates player
 * state and may preload a reward ad, depending on whether the drama is in timed-gate mode, ad mode
 * or already unlocked. Then, if an activity exists and no reward ad is launching, it reads the
 * state again and either shows a reward ad with a matching callback, hides the episode list or
 * posts a toast. Any other mode switches to the pending episode, loads it and tells DrawAdManager
 * the ad was dismissed.
 */
package app.player

import android.app.Activity
import com.elrovan.ad.CSJAdManager
import com.elrovan.ad.DrawAdManager
import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.flow.update

class EpisodeUnlockAction(private val viewModel: PlayerViewModel, private val activity: Activity?, private val mode: Int) : () -> Unit {
    override fun invoke() {
        val playerState = viewModel.playerState
        val rewardHelper = viewModel.episodeUnlockRewardHelper
        when (mode) {
            0 -> {
                val current = playerState.value
                // Timed-gate mode unlocks at once and preloads the ad under the
                // episode_unlock_reward key; ad mode or unlocked episodes only close the list;
                // otherwise the general reward ad is preloaded and the list is shown.
                if (current.isDramaTimedGateMode) {
                    viewModel.unlockEpisode(true)
                    if (CSJAdManager.isRewardAdEnabled("episode_unlock_reward")) {
                        rewardHelper.loadAd()
                    }
                } else if (current.isDramaAdMode || current.areDramaEpisodesUnlocked) {
                    playerState.update {
                        it.copy(
                            showEpisodeList = false,
                        )
                    }
                } else {
                    if (CSJAdManager.isRewardAdEnabled()) {
                        rewardHelper.loadAd()
                    }
                    playerState.update { it.copy(showEpisodeList = true) }
                }
                // With no activity no ad can be shown, and returning while isRewardAdLaunching is
                // true keeps a repeated invoke from calling showAd again until the flag is
                // cleared.
                if (activity == null || playerState.value.isRewardAdLaunching) {
                    return
                }
                // The state may have changed above, so read it again.
                val latest = playerState.value
                if (latest.isDramaTimedGateMode) {
                    val taskId = latest.dramaGateChallengeId
                    // With a null or blank challenge id no ad is shown; the episode is unlocked
                    // and a toast is posted instead.
                    if (taskId != null && !taskId.isBlank()) {
                        if (!CSJAdManager.isRewardAdEnabled("episode_unlock_reward")) {
                            playerState.update { it.copy(toastMessage = "\u5e7f\u544a\u670d\u52a1\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u9000\u51faApp\u91cd\u8bd5") }
                            return
                        } else {
                            // The flag is set before showAd so the guard above blocks re-entry
                            // while DramaRewardCallback waits for the result.
                            playerState.update { it.copy(isRewardAdLaunching = true) }
                            rewardHelper.showAd(activity = activity, callback = DramaRewardCallback(viewModel))
                        }
                    } else {
                        viewModel.unlockEpisode(true)
                        playerState.update { it.copy(toastMessage = "\u5e7f\u544a\u9a8c\u8bc1\u51c6\u5907\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5") }
                        return
                    }
                } else if (latest.isDramaAdMode || latest.areDramaEpisodesUnlocked) {
                    playerState.update {
                        it.copy(
                            showEpisodeList = false,
                        )
                    }
                } else if (!CSJAdManager.isRewardAdEnabled()) {
                    playerState.update { it.copy(toastMessage = "\u5e7f\u544a\u670d\u52a1\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u9000\u51faApp\u91cd\u8bd5") }
                    return
                } else {
                    // Same ordering as the timed-gate branch, but the result goes to
                    // EpisodeRewardCallback.
                    playerState.update { it.copy(isRewardAdLaunching = true) }
                    rewardHelper.showAd(activity = activity, callback = EpisodeRewardCallback(viewModel))
                }
            }

            else -> {
                val state = playerState.value
                // If no episode is pending, state is left alone; otherwise pendingEpisodeNum is
                // cleared in the same update, so it is used only once.
                state.pendingEpisodeNum?.let { epNum ->
                    playerState.update {
                        it.copy(
                            currentEpisode = epNum,
                            showDrawAd = false,
                            pendingEpisodeNum = null,
                        )
                    }
                    // The lookup reads the updated state; if no episode has that number, find
                    // returns null and loadEpisode receives null.
                    viewModel.loadEpisode(playerState.value.episodes.find { it.episodeNum == epNum })
                }
                // This runs whether or not an episode was pending, as long as an activity exists.
                activity?.let { DrawAdManager.onAdDismissed(it) }
            }
        }
    }
}
