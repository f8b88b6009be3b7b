/*
 * Reacts to reward-ad events for the player by updating the view model's playerState flow.
 * onVideoComplete and onRewardVerify set the two flags. onAdClose reads those flags to choose
 * between launching HideDelayJob in the view model scope and writing a message that the ad was not
 * finished. Load failures and playback errors each write a fixed retry message into the state.
 */
package app.player;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;

import com.elrovan.ad.RewardAdHelper;
import com.elrovan.ui.screens.player.PlayerViewModel;

public final class DramaRewardCallback implements RewardAdHelper.RewardAdCallback {
    public final PlayerViewModel viewModel;
    /**
     * Set by onVideoComplete; either this flag or rewardGranted lets onAdClose take the success
     * path.
     */
    public boolean videoCompleted;
    /**
     * Guards onRewardVerify, so syncProgress runs at most once while this stays true.
     */
    public boolean rewardGranted;

    public DramaRewardCallback(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // com.elrovan.ad.RewardAdHelper.RewardAdCallback
    public final void onAdShow() {
        MutableStateFlow mutableStateFlow;
        Object value;
        // Retry loop: it reads the current state, builds a copy and calls compareAndSet. If
        // another writer changed the value in between, it rereads, so no concurrent update is
        // lost. The last argument is the copy$default mask that selects which arguments replace
        // current fields.
        do {
            mutableStateFlow = this.viewModel.playerState;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, PlayerUiState.copy$default((PlayerUiState) value, false, null, 0L, null, null, null, null, 0, null, 0, null, false, false, false, false, null, false, false, false, 0, false, null, null, 0L, false, 33554431)));
    }

    @Override // com.elrovan.ad.RewardAdHelper.RewardAdCallback
    public final void onRewardVerify(boolean z) {
        // Only a verified reward counts; a false result or a repeated verification does nothing.
        if (z && !this.rewardGranted) {
            this.rewardGranted = true;
            // Progress is synced at verification time, before the ad is closed.
            PlayerViewModel.syncProgress(this.viewModel);
        }
    }

    @Override // com.elrovan.ad.RewardAdHelper.RewardAdCallback
    public final void onAdClose() {
        MutableStateFlow mutableStateFlow3;
        Object value3;
        MutableStateFlow mutableStateFlow4;
        Object value4;
        PlayerViewModel playerViewModel = this.viewModel;
        // The state is updated first, whichever branch follows.
        do {
            mutableStateFlow4 = playerViewModel.playerState;
            value4 = mutableStateFlow4.getValue();
        } while (!mutableStateFlow4.compareAndSet(value4, PlayerUiState.copy$default((PlayerUiState) value4, false, null, 0L, null, null, null, null, 0, null, 0, null, false, false, false, false, null, false, false, false, 0, false, null, null, 0L, false, 33554431)));
        // Example: the ad played to the end but verification never arrived, so videoCompleted is
        // true and the delayed job still runs.
        if (this.rewardGranted || this.videoCompleted) {
            // HideDelayJob receives this callback and the view model; the return skips the
            // not-finished message.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(playerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new HideDelayJob(this, playerViewModel).execute(c));
            return;
        }
        // Reached only when neither flag is set, so the state gets a message that the ad must be
        // watched fully before playback continues.
        do {
            mutableStateFlow3 = playerViewModel.playerState;
            value3 = mutableStateFlow3.getValue();
        } while (!mutableStateFlow3.compareAndSet(value3, PlayerUiState.copy$default((PlayerUiState) value3, false, null, 0L, null, null, null, null, 0, null, 0, null, false, false, false, false, "广告还没看完，完整观看后才能继续播放", false, false, false, 0, false, null, null, 0L, false, 67043327)));
    }

    @Override // com.elrovan.ad.RewardAdHelper.RewardAdCallback
    public final void onAdLoadFailed(int i, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        PlayerViewModel playerViewModel = this.viewModel;
        // Same compareAndSet retry, written as an endless loop that returns once the write
        // succeeds; it stores a fixed load-failure message.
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
        // Same retry pattern as onAdLoadFailed, but it stores a playback-error message.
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
        // Only records completion; the decision is left to onAdClose.
        this.videoCompleted = true;
    }
}
