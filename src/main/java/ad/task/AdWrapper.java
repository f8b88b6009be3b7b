package ad.task;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/** A loaded GDT ad (an interstitial, or the ad behind a splash request) with its load outcome. */
public final class AdWrapper {
    public LiteAbstractAD ad;
    public UnifiedInterstitialAD interstitialAd;
    public boolean failed;

    public boolean hasNotifyFail() {
        return failed;
    }

    /** 2 when the ad can be shown, 4 when not. */
    public int getAdResult() {
        LiteAbstractAD a = ad != null ? ad : interstitialAd;
        return a != null && a.isValid() && !failed ? 2 : 4;
    }

    public double getCpm() {
        LiteAbstractAD a = interstitialAd != null ? interstitialAd : ad;
        return a != null ? Math.max(a.getECPM(), 0) : 0;
    }
}
