/*
 * Forwards the banner ad SDK's click, show and close callbacks to the mediation ad held by the
 * bridge. Each one becomes a SparseArray of event arguments filled by EventParams.fillEvent under
 * its own event code. Show errors are only logged.
 */
package app.ads.loader;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsBannerAd;

import mediation.EventParams;

public final class BannerAdListener implements KsBannerAd.BannerAdInteractionListener {

    /**
     * The bridge whose mGMAd receives every forwarded event; it is read on each callback, so an ad
     * set after construction still gets later events.
     */
    public final BannerAdBridge bridge;

    public BannerAdListener(BannerAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onAdClicked() {
        MediationBaseAdBridge bridge = this.bridge;
        // Events that arrive while mGMAd is null are dropped, not queued.
        if (bridge.mGMAd != null) {
            SparseArray<Object> objectSparseArray = new SparseArray<>();
            // Fills the event arguments handed on to the mediation ad.
            EventParams.fillEvent(1009, objectSparseArray, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(objectSparseArray);
        }
    }

    @Override
    public final void onAdShow() {
        MediationBaseAdBridge bridge = this.bridge;
        if (bridge.mGMAd != null) {
            SparseArray<Object> objectSparseArray = new SparseArray<>();
            // This follows the same steps as onAdClicked but uses event code 1008.
            EventParams.fillEvent(1008, objectSparseArray, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(objectSparseArray);
        }
    }

    @Override
    public final void onAdClose() {
        MediationBaseAdBridge bridge = this.bridge;
        if (bridge.mGMAd != null) {
            SparseArray<Object> objectSparseArray = new SparseArray<>();
            // Close uses event code 1014; the trailing arguments match those of the other
            // callbacks.
            EventParams.fillEvent(1014, objectSparseArray, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(objectSparseArray);
        }
    }

    @Override
    public final void onAdShowError(int i, String s) {
        // Nothing is sent to mGMAd here, so the mediation ad gets no event for a show error.
        MediationApiLog.i("ksBanner", "onAdShowError code: " + i + " msg: " + s);
    }
}
