/*
 * Defers a native ad show or render call: the constructor stores the target, activity, container,
 * two lists and callback, and run() later forwards them unchanged. The mode chosen at construction
 * decides both the cast applied to the target and how the callback is turned into a function.
 * Target and callback must therefore match that mode, or run() fails with ClassCastException
 * before any ad call is made.
 */
package app.ads.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBridgeWrapper;

import java.util.List;
import java.util.function.Function;

/**
 * Runnable that forwards a native ad show/render call to its target;
 * mode 0 targets a NativeAdCallable, any other mode a NativeAdHolder.
 */
public final class FunctionDispatchTask implements Runnable {
    public final int mode;
    public final AdnAdapterBaseFunction target;
    public final Activity activity;
    public final ViewGroup container;
    public final List events;
    public final List extras;
    public final Object callback;

    /**
     * Parameters are stored as given, and the lists are kept by reference, so changes the caller
     * makes before run() are seen by it.
     */
    public FunctionDispatchTask(AdnAdapterBaseFunction target,
                                Activity refActivity,
                                ViewGroup refSplashContainer,
                                List variantList,
                                List refLRU,
                                Object refSdkCall,
                                int mode) {
        this.mode = mode;
        this.target = target;
        this.activity = refActivity;
        this.container = refSplashContainer;
        this.events = variantList;
        this.extras = refLRU;
        this.callback = refSdkCall;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                NativeAdCallable holder = (NativeAdCallable) target;
                holder.showNativeAd(activity, container, events, extras, Utils.toCallback((Function) callback));
                return;
            default:
                NativeAdHolder apiInvoker = (NativeAdHolder) target;
                apiInvoker.render(activity, container, events, extras, Utils.toCallback(
                        AdnAdapterBridgeWrapper.covertToFunction(callback)));
                return;
        }
    }
}
