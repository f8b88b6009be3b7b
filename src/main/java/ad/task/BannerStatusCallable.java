/*
 * Answers a status query about a BannerAdWrapper, chosen by mode, as a Callable so it can run on
 * another thread and hand its value back.
 */
package ad.task;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.concurrent.Callable;

public final class BannerStatusCallable implements Callable {
    public final int mode;
    public final BannerAdWrapper host;

    public BannerStatusCallable(BannerAdWrapper host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        BannerAdWrapper host = this.host;
        // Mode 0 returns 2 when a banner view exists and reports isValid(), otherwise 4; any other
        // mode returns the wrapper's own getStatus().
        switch (mode) {
            case 0:
                UnifiedBannerView bannerView = host.bannerView;
                return bannerView != null && bannerView.isValid() ? 2 : 4;
            default:
                return host.getStatus();
        }
    }
}
