/*
 * Receives native ad and media events from the ad SDK and forwards them to the callback held by
 * the NativeAdFunction given at construction. Each forwarded event is a new SparseArray carrying
 * an event code, handed to that.callback; nothing is sent while that callback is null. Clicks
 * instead go through that.sendCallback. Ready, init, stop, loading, loaded, ad-error and
 * status-change events are ignored.
 */
package adapter.bridge;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import event.AdEventSender;
import logging.DebugUtil;

import java.util.Objects;

/**
 * 优量汇 原生广告 触发事件 实现类 回调转发给桥接层
 */

public final class NativeAdEventForwarder implements NativeADMediaListener, NativeADEventListener {
    /**
     * The owner's callback is read again on every event, so a listener set after construction
     * still receives later events.
     */
    public final NativeAdFunction that;

    public NativeAdEventForwarder(NativeAdFunction that) {
        this.that = that;
    }

    @Override
    public final void onVideoStart() {
        DebugUtil.d();
        if (that.callback != null) {
            SparseArray event = new SparseArray();
            // Video start is sent as code 60018.
            AdEventSender.send(60018, event, -99999987, -99999985, Void.class);
            that.callback.apply(event);
        }
    }

    @Override
    public final void onVideoResume() {
        DebugUtil.d();
        if (that.callback != null) {
            SparseArray event = new SparseArray();
            AdEventSender.send(60020, event, -99999987, -99999985, Void.class);
            that.callback.apply(event);
        }
    }

    @Override
    public final void onVideoCompleted() {
        DebugUtil.d();
        if (that.callback != null) {
            SparseArray event = new SparseArray();
            // Video completion is sent as code 60005.
            AdEventSender.send(60005, event, -99999987, -99999985, Void.class);
            that.callback.apply(event);
        }
    }

    @Override
    public final void onVideoError(AdError adError) {
        Objects.toString(adError);
        DebugUtil.d();
        if (that.callback != null) {
            SparseArray event = new SparseArray();
            // Errors are built directly rather than through AdEventSender: code 60010, Void.class,
            // and the SDK error wrapped in AdErrorWrapper under key 50006.
            event.put(-99999987, 60010);
            event.put(-99999985, Void.class);
            event.put(50006, new AdErrorWrapper(adError));
            that.callback.apply(event);
        }
    }

    @Override
    public final void onVideoPause() {
        DebugUtil.d();
        if (that.callback != null) {
            SparseArray event = new SparseArray();
            // Pause is code 60019 and resume is 60020.
            AdEventSender.send(60019, event, -99999987, -99999985, Void.class);
            that.callback.apply(event);
        }
    }

    @Override
    public final void onVideoReady() {

    }

    @Override
    public final void onVideoInit() {

    }

    @Override
    public final void onVideoStop() {

    }

    @Override
    public final void onADExposed() {
        DebugUtil.d();
        if (that.callback != null) {
            SparseArray event = new SparseArray();
            // Exposure is sent as code 60009.
            AdEventSender.send(60009, event, -99999987, -99999985, Void.class);
            that.callback.apply(event);
        }
    }

    @Override
    public final void onVideoLoading() {

    }

    @Override
    public final void onVideoLoaded(int i) {

    }

    @Override
    public final void onADClicked() {
        DebugUtil.d();
        // Ad clicks and video clicks both take this same sendCallback path.
        that.sendCallback();
    }

    @Override
    public final void onADError(AdError adError) {
    }

    @Override
    public final void onADStatusChanged() {

    }

    @Override
    public final void onVideoClicked() {
        DebugUtil.d();
        that.sendCallback();
    }
}
