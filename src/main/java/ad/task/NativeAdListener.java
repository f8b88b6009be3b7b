/*
 * Relays GDT native ad callbacks to the mediation bridge: a click or an exposure is packed into a
 * fresh SparseArray through AdEvents.putEvent and passed to the bridge's mGMAd when it is set.
 * Video lifecycle callbacks are only logged under the bridge's tag, while the error, status,
 * pause, resume and completion callbacks do nothing.
 */
package ad.task;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import event.AdEvents;

public final class NativeAdListener implements NativeADEventListener, NativeADMediaListener {

    public final DrawHolder bridge;

    public NativeAdListener(DrawHolder bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onADClicked() {
        // With no mediation ad attached, the click is dropped, not queued for later.
        if (bridge.mGMAd != null) {
            SparseArray<Object> events = new SparseArray<>();
            // Same call shape as the exposure event except for the event id, 1009 here versus
            // 1008; only the id and the two fixed negative arguments differ between events.
            AdEvents.putEvent(1009, events, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(events);
        }
    }

    @Override
    public void onADError(AdError adError) {
    }

    @Override
    public void onADExposed() {
        if (bridge.mGMAd != null) {
            SparseArray<Object> events = new SparseArray<>();
            AdEvents.putEvent(1008, events, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(events);
        }
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onVideoLoaded(int i) {
        // The loaded-video argument is ignored; only the callback itself is logged.
        MediationApiLog.i(bridge.tag, "onVideoLoaded: ");
    }

    @Override
    public void onVideoStart() {
        MediationApiLog.i(bridge.tag, "onVideoStart");
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoStop() {
        MediationApiLog.i(bridge.tag, "onVideoStop");
    }

    @Override
    public void onVideoClicked() {
        MediationApiLog.i(bridge.tag, "onVideoClicked");
    }

    @Override
    public void onVideoError(AdError adError) {
    }

    @Override
    public void onVideoLoading() {
        MediationApiLog.i(bridge.tag, "onVideoLoading: ");
    }

    @Override
    public void onVideoCompleted() {
    }

    @Override
    public void onVideoReady() {
        MediationApiLog.i(bridge.tag, "onVideoReady");
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoInit() {
        MediationApiLog.i(bridge.tag, "onVideoInit: ");
    }
}
