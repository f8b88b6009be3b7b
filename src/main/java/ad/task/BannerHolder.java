package ad.task;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/** A loaded GDT interstitial and its price. */
public final class BannerHolder {
    public UnifiedInterstitialAD ad;

    public double getCpm() {
        return ad != null ? Math.max(ad.getECPM(), 0) : 0;
    }
}
