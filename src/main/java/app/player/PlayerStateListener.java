/*
 * Bridges Media3 player callbacks into the player screen's state. Playing status and aspect ratio
 * go into Compose MutableState holders, while errors, the first rendered frame and the end of
 * playback update or act on the PlayerViewModel. Flow updates use a read, copy and compare-and-set
 * loop, so concurrent writers are not overwritten.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.model.FeatureFlags;

import com.elrovan.ui.screens.player.PlayerViewModel;

public final class PlayerStateListener implements Player.Listener {
    public final MutableState<Float> $aspectRatio$delegate;
    public final MutableState<Boolean> $isPlaying$delegate;
    public final PlayerViewModel $viewModel;

    public PlayerStateListener(MutableState mutableState, PlayerViewModel playerViewModel, MutableState mutableState2) {
        this.$isPlaying$delegate = mutableState;
        this.$viewModel = playerViewModel;
        this.$aspectRatio$delegate = mutableState2;
    }

    @Override
    public void onIsPlayingChanged(boolean z) { this.$isPlaying$delegate.setValue(Boolean.valueOf(z)); }

    @Override
    public void onPlayerError(PlaybackException error) {
        // The failure shows as the player's error text, as a missing video URL does.
        MutableStateFlow mutableStateFlow = this.$viewModel.playerState;
        // This is the same retry pattern as onRenderedFirstFrame: the copy is rebuilt from each
        // freshly read value until compareAndSet succeeds.
        Object value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, PlayerUiState.copy$default((PlayerUiState) value, false, FeatureFlags.errorOf(error), 0L, null, null, null, null, 0, null, 0, null, false, false, false, false, null, false, false, false, 0, false, null, null, 0L, false, 67108861)));
    }

    @Override
    public void onRenderedFirstFrame() {
        MutableStateFlow mutableStateFlow = this.$viewModel.playerState;
        // Retry until the state update is applied atomically
        while (true) {
            Object value = mutableStateFlow.getValue();
            PlayerUiState playerUiState = (PlayerUiState) value;
            // The copy is built from the value just read, so a concurrent change makes the swap
            // fail and retry instead of being lost. A frame shown clears an earlier playback error.
            if (mutableStateFlow.compareAndSet(value, PlayerUiState.copy$default(playerUiState, false, null, 0L, null, null, null, null, 0, null, 0, null, false, false, true, false, null, false, false, false, 0, false, null, null, 0L, false, 67092477))) {
                return;
            }
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // A zero size can be reported before the video's dimensions are known. Skipping it avoids
        // dividing by zero and keeps the last valid ratio.
        if (videoSize.width <= 0 || videoSize.height <= 0) {
            return;
        }
        // For example, 1920 by 1080 gives about 1.777, computed in float.
        this.$aspectRatio$delegate.setValue(Float.valueOf((float) videoSize.width / videoSize.height));
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // State 4 is Player.STATE_ENDED, so this advances to the next episode when one finishes.
        // With currentEpisode 2 and five episodes, episode 3 is selected. Once currentEpisode
        // reaches the list size, nothing happens.
        if (playbackState == 4) {
            PlayerViewModel playerViewModel = this.$viewModel;
            PlayerUiState uiState = (PlayerUiState) playerViewModel.playerStateFlow.getValue();
            if (uiState.currentEpisode < uiState.episodes.size()) {
                playerViewModel.selectEpisode(uiState.currentEpisode + 1);
            }
        }
    }
}
