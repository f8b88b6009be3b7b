/*
 * Runnable that acts on the interstitial ad held by a BannerHolder according to an integer code.
 * Code 0 destroys the ad, and any other code sends a win notification with the holder's cpm
 * narrowed to int.
 */
package ad.task;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public final class InterstitialAdTask implements Runnable {
    public final int action;
    public final BannerHolder owner;

    public InterstitialAdTask(BannerHolder bannerHolder, int i) {
        this.action = i;
        this.owner = bannerHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        BannerHolder bannerHolder = this.owner;
        switch (i) {
            case 0:
                UnifiedInterstitialAD unifiedInterstitialAD = bannerHolder.ad;
                if (unifiedInterstitialAD != null) {
                    unifiedInterstitialAD.destroy();
                    // Clearing the field makes a later code-0 run skip at the null check instead
                    // of destroying the same ad twice.
                    bannerHolder.ad = null;
                    return;
                }
                return;
            default:
                bannerHolder.ad.sendWinNotification((int) bannerHolder.getCpm());
                return;
        }
    }
}
