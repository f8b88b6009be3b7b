/*
 * Forwards native ad and video events from the SDK's two listener interfaces to the owning
 * NativeAdAdapter. Each handled event makes one tracking call and then, if the adapter already
 * holds a callback (stored when the adapter receives code 40009), builds a fresh SparseArray,
 * fills it with an event code and passes it to that callback. Clicks go through the adapter's
 * reportClick instead, so both click paths produce the same event. Ready, init, loading, loaded,
 * stop, status-change and ad-error notifications are accepted and ignored.
 */
package adapter.bridge;

import android.util.SparseArray;

import analytics.AdTracker;
import events.EventHub;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Objects;

public final class AdMediaListener
        implements NativeADMediaListener, NativeADEventListener {
    /**
     * Adapter whose callback field is read on every event; that field stays null until code 40009
     * arrives, so each forwarding method checks it first and drops the event otherwise.
     */
    public final NativeAdAdapter callback;

    public AdMediaListener(NativeAdAdapter callback) {
        this.callback = callback;
    }

    @Override
    public final void onADError(AdError error) {
    }

    @Override
    public final void onVideoCompleted() {
        AdTracker.track();
        if (this.callback.callback != null) {
            SparseArray result = new SparseArray();
            // The event code, here 60005 for completion, and the two key constants go to
            // EventHub.send with the new array, and the callback then receives that same array
            // instance.
            EventHub.send(60005, result, -99999987, -99999985, Void.class);
            this.callback.callback.apply(result);
        }
    }

    @Override
    public final void onVideoPause() {
        AdTracker.track();
        if (this.callback.callback != null) {
            SparseArray result = new SparseArray();
            EventHub.send(60019, result, -99999987, -99999985, Void.class);
            this.callback.callback.apply(result);
        }
    }

    @Override
    public final void onVideoClicked() {
        AdTracker.track();
        // Delegating to reportClick keeps video clicks and ad clicks (onADClicked) on one path
        // that emits event 60004.
        this.callback.reportClick();
    }

    @Override
    public final void onVideoError(AdError error) {
        Objects.toString(error);
        AdTracker.track();
        if (this.callback.callback != null) {
            SparseArray result = new SparseArray();
            // The keys are filled directly here instead of through EventHub.send: key -99999987
            // holds event code 60010, key -99999985 holds Void.class, and key 50006 carries the
            // SDK error wrapped in an AdErrorWrapper.
            result.put(-99999987, 60010);
            result.put(-99999985, Void.class);
            result.put(50006, new AdErrorWrapper(error));
            this.callback.callback.apply(result);
        }
    }

    @Override
    public final void onVideoReady() {
    }

    @Override
    public final void onVideoStart() {
        AdTracker.track();
        if (this.callback.callback != null) {
            SparseArray result = new SparseArray();
            EventHub.send(60018, result, -99999987, -99999985, Void.class);
            this.callback.callback.apply(result);
        }
    }

    @Override
    public final void onVideoResume() {
        AdTracker.track();
        if (this.callback.callback != null) {
            SparseArray result = new SparseArray();
            EventHub.send(60020, result, -99999987, -99999985, Void.class);
            this.callback.callback.apply(result);
        }
    }

    @Override
    public final void onVideoInit() {
    }

    @Override
    public final void onADClicked() {
        AdTracker.track();
        this.callback.reportClick();
    }

    @Override
    public final void onADExposed() {
        AdTracker.track();
        if (this.callback.callback != null) {
            SparseArray result = new SparseArray();
            EventHub.send(60009, result, -99999987, -99999985, Void.class);
            this.callback.callback.apply(result);
        }
    }

    @Override
    public final void onVideoLoading() {
    }

    @Override
    public final void onVideoLoaded(int videoDuration) {
    }

    @Override
    public final void onADStatusChanged() {
    }

    @Override
    public final void onVideoStop() {
    }
}
