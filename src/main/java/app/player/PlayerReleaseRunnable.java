/*
 * Runnable that releases an ExoPlayer when it runs. Both switch branches do the same thing
 * whatever kind holds: a null player is skipped, and otherwise release is called.
 */
package app.player;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerReleaseRunnable implements Runnable {
    public final int kind;
    public final ExoPlayer player;

    public PlayerReleaseRunnable(ExoPlayer exoPlayer, int i) {
        this.kind = i;
        this.player = exoPlayer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Player player = this.player;
        switch (i) {
            case 0:
                if (player != null) {
                    player.release();
                    return;
                }
                return;
            default:
                if (player != null) {
                    player.release();
                    return;
                }
                return;
        }
    }
}
