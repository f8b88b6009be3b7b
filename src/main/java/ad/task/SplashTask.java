/*
 * Runs one SplashAD call, chosen by mode, as a Runnable: mode 0 sends the win notification, any
 * other mode finishes the zoom-out animation.
 */
package ad.task;

import com.qq.e.ads.splash.SplashAD;

public final class SplashTask implements Runnable {
    public final int mode;
    public final AdRequest owner;

    public SplashTask(AdRequest owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AdRequest owner = this.owner;
        switch (mode) {
            case 0:
                // The CPM is truncated to int, and owner.ad is read without a null check, so this
                // mode expects a loaded ad.
                owner.ad.sendWinNotification((int) owner.getCpm());
                return;
            default:
                SplashAD ad = owner.ad;
                // The zoom-out call is skipped when no splash ad exists.
                if (ad != null) {
                    ad.zoomOutAnimationFinish();
                }
                return;
        }
    }
}
