/*
 * Releases the ExoPlayer held in a shared Compose state when the effect leaves composition. The
 * state is cleared at once, and the release is posted to the main looper rather than run inline.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerDisposableEffect implements DisposableEffectResult {
    public final MutableState $playerInstance$delegate;

    public PlayerDisposableEffect(MutableState mutableState) {
        this.$playerInstance$delegate = mutableState;
    }

    public final void dispose() {
        MutableState playerInstance = this.$playerInstance$delegate;
        ExoPlayer value = (ExoPlayer) playerInstance.getValue();
        playerInstance.setValue(null);
        new Handler(Looper.getMainLooper()).post(new PlayerReleaseRunnable(value, 0));
    }
}
