/*
 * Handles reward-ad events for unlocking the current episode and writes results into the view
 * model's playerState flow. A verified reward launches UnlockEpisodeJob once in the view model
 * scope. Closing the ad launches RetryHintCoroutine if the reward was verified or the video
 * reached its end. Otherwise it stores a message that the episode stays locked. Load failures and
 * playback errors each write a fixed retry message.
 */
package app.player;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;

import com.elrovan.ad.RewardAdHelper;
import com.elrovan.ui.screens.player.PlayerViewModel;

public final class EpisodeRewardCallback implements RewardAdHelper.RewardAdCallback {
    public final PlayerViewModel viewModel;
    /**
     * Set by onVideoComplete; it lets onAdClose treat a fully watched ad as success even without
     * verification.
     */
    public boolean videoCompleted;
    /**
     * Prevents a second UnlockEpisodeJob launch when verification is reported more than once.
     */
    public boolean rewardGranted;

    public EpisodeRewardCallback(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // com.elrovan.ad.RewardAdHelper.RewardAdCallback
    public final void onAdShow() {
        MutableStateFlow mutableStateFlow;
        Object value;
        // compareAndSet loop: it rereads and rebuilds the copy until no other writer has changed
        // the state in between. The final mask tells copy$default which arguments to apply.
        do {
            mutableStateFlow = this.viewModel.playerState;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, PlayerUiState.copy$default((PlayerUiState) value, false, null, 0L, null, null, null, null, 0, null, 0, null, false, false, false, false, null, false, false, false, 0, false, null, null, 0L, false, 33554431)));
    }

    @Override // com.elrovan.ad.RewardAdHelper.RewardAdCallback
    public final void onRewardVerify(boolean z) {
        // A false verification result leaves both the flag and the episode untouched.
        if (z && !this.rewardGranted) {
            this.rewardGranted = true;
            PlayerViewModel playerViewModel = this.viewModel;
            playerViewModel.getClass();
            // The unlock runs in its own coroutine in the view model scope, so this callback
            // returns at once and the job is cancelled with the view model.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(playerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> UnlockEpisodeJobKt.UnlockEpisodeJob(playerViewModel, c));
        }
    }

    @Override // com.elrovan.ad.RewardAdHelper.RewardAdCallback
    public final void onAdClose() {
        MutableStateFlow mutableStateFlow3;
        Object value3;
        MutableStateFlow mutableStateFlow4;
        Object value4;
        PlayerViewModel playerViewModel = this.viewModel;
        // This state write happens before the flags are checked, on every close.
        do {
            mutableStateFlow4 = playerViewModel.playerState;
            value4 = mutableStateFlow4.getValue();
        } while (!mutableStateFlow4.compareAndSet(value4, PlayerUiState.copy$default((PlayerUiState) value4, false, null, 0L, null, null, null, null, 0, null, 0, null, false, false, false, false, null, false, false, false, 0, false, null, null, 0L, false, 33554431)));
        // Example: the reward was verified but the video was skipped near the end, so
        // rewardGranted alone is enough to launch RetryHintCoroutine.
        if (this.rewardGranted || this.videoCompleted) {
            // The return keeps the locked-episode message from being written after a successful
            // close.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(playerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new RetryHintCoroutine(this, playerViewModel).execute(c));
            return;
        }
        // Only reached with both flags false; it writes the message that the ad must be watched
        // fully to unlock the episode.
        do {
            mutableStateFlow3 = playerViewModel.playerState;
            value3 = mutableStateFlow3.getValue();
        } while (!mutableStateFlow3.compareAndSet(value3, PlayerUiState.copy$default((PlayerUiState) value3, false, null, 0L, null, null, null, null, 0, null, 0, null, false, false, false, false, "广告还没看完，完整观看后才能解锁当前剧集", false, false, false, 0, false, null, null, 0L, false, 67043327)));
    }

    @Override // com.elrovan.ad.RewardAdHelper.RewardAdCallback
    public final void onAdLoadFailed(int i, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        PlayerViewModel playerViewModel = this.viewModel;
        // The flow reference is read once and the loop retries until compareAndSet accepts the new
        // copy.
        MutableStateFlow mutableStateFlow = playerViewModel.playerState;
        while (true) {
            Object value = mutableStateFlow.getValue();
            MutableStateFlow mutableStateFlow2 = mutableStateFlow;
            if (mutableStateFlow2.compareAndSet(value, PlayerUiState.copy$default((PlayerUiState) value, false, null, 0L, null, null, null, null, 0, null, 0, null, false, false, false, false, "广告获取失败，请再次点击或退出App重试", false, false, false, 0, false, null, null, 0L, false, 33488895))) {
                return;
            } else {
                mutableStateFlow = mutableStateFlow2;
            }
        }
    }

    @Override // com.elrovan.ad.RewardAdHelper.RewardAdCallback
    public final void onAdError(int i, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        PlayerViewModel playerViewModel = this.viewModel;
        // Mirrors onAdLoadFailed with the playback-error message and the same mask.
        MutableStateFlow mutableStateFlow = playerViewModel.playerState;
        while (true) {
            Object value = mutableStateFlow.getValue();
            MutableStateFlow mutableStateFlow2 = mutableStateFlow;
            if (mutableStateFlow2.compareAndSet(value, PlayerUiState.copy$default((PlayerUiState) value, false, null, 0L, null, null, null, null, 0, null, 0, null, false, false, false, false, "广告播放异常，请再次点击或退出App重试", false, false, false, 0, false, null, null, 0L, false, 33488895))) {
                return;
            } else {
                mutableStateFlow = mutableStateFlow2;
            }
        }
    }

    @Override // com.elrovan.ad.RewardAdHelper.RewardAdCallback
    public final void onAdLoaded() {
    }

    @Override // com.elrovan.ad.RewardAdHelper.RewardAdCallback
    public final void onRewardPending() {
    }

    @Override // com.elrovan.ad.RewardAdHelper.RewardAdCallback
    public final void onVideoComplete() {
        // Completion is only recorded here; onAdClose acts on it.
        this.videoCompleted = true;
    }
}
