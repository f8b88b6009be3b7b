/*
 * Runs one banner action, chosen by mode, as a Runnable that can be queued off the caller's
 * thread: mode 0 destroys the banner view, any other mode reports a bidding win.
 */
package ad.task;

import com.qq.e.ads.banner2.UnifiedBannerView;

public final class BannerTask implements Runnable {
    public final int mode;
    public final BannerAdWrapper owner;

    public BannerTask(BannerAdWrapper owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BannerAdWrapper owner = this.owner;
        switch (mode) {
            case 0:
                UnifiedBannerView bannerView = owner.bannerView;
                // Destroying is skipped when no banner view was ever created, for example when the
                // context was not an Activity.
                if (bannerView != null) {
                    bannerView.destroy();
                    return;
                }
                return;
            default:
                // The CPM is truncated to int, so 12.9 is sent as 12; bannerView is read without a
                // null check, so this mode expects a loaded banner.
                owner.bannerView.sendWinNotification((int) owner.getCpm());
                return;
        }
    }
}
