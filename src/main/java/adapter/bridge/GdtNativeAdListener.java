/*
 * Turns native ad and video callbacks from the GDT SDK into events for the owning NativeAdAdapter.
 * Most forwarded events go through the same steps: build an empty SparseArray, let
 * AdEventSender.dispatch fill it with an event code, then pass it to owner.callback. Clicks
 * instead go to owner.reportClick. Callbacks with empty bodies are not forwarded.
 */
package adapter.bridge;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Objects;

import eventhub.AdEventSender;
import globals.Intrinsics;

public final class GdtNativeAdListener implements NativeADEventListener, NativeADMediaListener {

    /**
     * Read on every event, so a callback set on the owner after construction is still picked up.
     */
    public final NativeAdAdapter owner;

    public GdtNativeAdListener(NativeAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onVideoStop() {

    }

    @Override
    public final void onADError(AdError error) {

    }

    @Override
    public final void onADStatusChanged() {

    }

    @Override
    public final void onVideoLoaded(int videoDuration) {

    }

    @Override
    public final void onVideoClicked() {
        Intrinsics.logCall();
        // Clicks bypass the callback null check and are reported through the owner either way.
        owner.reportClick();
    }

    @Override
    public final void onADExposed() {
        Intrinsics.logCall();
        final NativeAdAdapter owner = this.owner;
        // With no callback on the owner, the exposure is dropped rather than queued.
        if (owner.callback != null) {
            final SparseArray event = new SparseArray();
            // Exposure is code 60009. Start, pause, resume and completion use 60018, 60019, 60020
            // and 60005, with the same two keys and Void.class.
            AdEventSender.dispatch(60009, event, -99999987, -99999985, Void.class);
            owner.callback.apply(event);
        }
    }

    @Override
    public final void onVideoStart() {
        Intrinsics.logCall();
        final NativeAdAdapter owner = this.owner;
        if (owner.callback != null) {
            final SparseArray event = new SparseArray();
            AdEventSender.dispatch(60018, event, -99999987, -99999985, Void.class);
            owner.callback.apply(event);
        }
    }

    @Override
    public final void onADClicked() {
        Intrinsics.logCall();
        owner.reportClick();
    }

    @Override
    public final void onVideoPause() {
        Intrinsics.logCall();
        final NativeAdAdapter owner = this.owner;
        if (owner.callback != null) {
            final SparseArray event = new SparseArray();
            AdEventSender.dispatch(60019, event, -99999987, -99999985, Void.class);
            owner.callback.apply(event);
        }
    }

    @Override
    public final void onVideoInit() {

    }

    @Override
    public final void onVideoLoading() {

    }

    @Override
    public final void onVideoError(AdError error) {
        Objects.toString(error);
        Intrinsics.logCall();
        final NativeAdAdapter owner = this.owner;
        if (owner.callback != null) {
            final SparseArray event = new SparseArray();
            // Unlike the other handlers, fills the event directly instead of through
            // AdEventSender.dispatch, putting 60010 and Void.class under the same two keys.
            event.put(-99999987, 60010);
            event.put(-99999985, Void.class);
            // The SDK error travels wrapped in AdErrorWrapper under key 50006.
            event.put(50006, new AdErrorWrapper(error));
            owner.callback.apply(event);
        }
    }

    @Override
    public final void onVideoCompleted() {
        Intrinsics.logCall();
        final NativeAdAdapter owner = this.owner;
        if (owner.callback != null) {
            final SparseArray event = new SparseArray();
            AdEventSender.dispatch(60005, event, -99999987, -99999985, Void.class);
            owner.callback.apply(event);
        }
    }

    @Override
    public final void onVideoReady() {

    }

    @Override
    public final void onVideoResume() {
        Intrinsics.logCall();
        final NativeAdAdapter owner = this.owner;
        if (owner.callback != null) {
            final SparseArray event = new SparseArray();
            AdEventSender.dispatch(60020, event, -99999987, -99999985, Void.class);
            owner.callback.apply(event);
        }
    }
}
