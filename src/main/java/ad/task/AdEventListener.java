/*
 * Serves two owners through one listener. Native-ad exposure, click and close callbacks cast the
 * owner to a MediationNativeAd and send show, click or dislike notices. Banner receive and no-ad
 * callbacks cast it to a BannerAdWrapper and report to its host's loader. Every method casts
 * without reading kind, so the owner must match the callbacks the SDK will fire.
 */
package ad.task;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

/** Kind 0: events of a unified native ad (GdtNativeMediationAd); kind 1: the banner view of a BannerAdWrapper. */
public final class AdEventListener implements NativeADEventListener, UnifiedBannerADListener {
    public final Object owner;
    public final int kind;

    public AdEventListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    private com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd ad() {
        return (com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd) owner;
    }

    /**
     * Both exposure callbacks, one from each listener interface, lead to the same show notice.
     */
    @Override public void onADExposed() { ad().notifyOnShowAd(); }
    @Override public void onADExposure() { ad().notifyOnShowAd(); }
    @Override public void onADClicked() { ad().notifyOnClickAd(); }
    @Override public void onADClosed() { ad().notifyDislikeSelect(-1, "gdt banner closed"); }
    @Override public void onADError(AdError error) {}
    @Override public void onADStatusChanged() {}
    @Override public void onADLeftApplication() {}

    /** The banner arrived: it is handed to the loader as the ad. */
    @Override
    public void onADReceive() {
        BannerAdWrapper w = (BannerAdWrapper) owner;
        w.host.loader.notifyAdSuccess(w, w.host.valueFunction);
    }

    @Override
    public void onNoAD(AdError error) {
        BannerAdWrapper w = (BannerAdWrapper) owner;
        // A null error still fails the load, with 80001 and a fixed message.
        if (error != null) w.host.loader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
        else w.host.loader.notifyAdFailed(80001, "error is null");
    }
}
