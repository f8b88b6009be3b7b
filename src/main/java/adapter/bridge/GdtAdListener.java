/*
 * Receives the callbacks of five GDT SDK listener interfaces and turns each into a call on the
 * bridge object that owns the ad. The kind fixed at construction decides how delegate is cast and
 * which callbacks are ignored. Events sent to mediation callbacks are SparseArrays carrying an
 * event code and at most one payload, such as a helper under 50005 or a wrapped AdError under
 * 50006. Load callbacks build the helpers that later show, click and close callbacks look up, so
 * those later events are dropped if no helper was built.
 */
package adapter.bridge;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import eventhub.AdEventSender;
import trace.AdTrace;

/**
 * The GDT SDK listener of the bridge adapters; kind names the owner it reports to:
 * 0 NativeExpressAdWrapper, 1 NativeSplashAdFunction, 2 GdtInterstitialFunction,
 * 3 GdtInterstitialBasicFunction, 4 NativeExpressViewFunction, 5 NativeExpressLoader,
 * 6 RewardVideoAdFunction, 7 GdtSplashFunction. An interstitial's events go through its
 * InterstitialAdFunction, whose members AdCallbackHolder calls by other names: its notifyClicked is
 * notifyError (60009), notifyVisibilityChanged is notifyClosed, notifyDismissed is notifyLoaded;
 * notifyExposed is the same. The full-screen ad (2) closes with notifyVisibilityChanged, the basic
 * one (3) opens with it and closes with notifyDismissed.
 */
public final class GdtAdListener implements NativeExpressMediaListener, NativeADUnifiedListener,
        UnifiedInterstitialADListener, RewardVideoADListener, SplashADListener {
    /**
     * Set by the creator and never changed; each callback branches on it to decide what class
     * delegate is and whether to forward the event at all.
     */
    public final int kind;
    public final Object delegate;

    public GdtAdListener(Object delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    /**
     * Form for events with no payload: a null callback drops the event, and the array goes through
     * AdEventSender.createEvent with the code and the two reserved keys before the callback gets
     * it.
     */
    private static void event(Function callback, int code) {
        if (callback == null) return;
        SparseArray args = new SparseArray();
        AdEventSender.createEvent(code, args, -99999987, -99999985, Void.class);
        callback.apply(args);
    }

    /** Event code with no result type and one payload under key. */
    private static void event(Function callback, int code, int key, Object value) {
        // Unlike the no-payload form, this one puts the code under -99999987 and null under
        // -99999985 itself, then the single payload under key.
        if (callback == null) return;
        SparseArray args = new SparseArray();
        args.put(-99999987, code);
        args.put(-99999985, null);
        args.put(key, value);
        callback.apply(args);
    }

    /**
     * Kind 2 reads GdtInterstitialFunction's helper, and any other kind is cast to
     * GdtInterstitialBasicFunction. The result stays null until the helper has been created.
     */
    private InterstitialAdFunction interstitial() {
        return kind == 2 ? ((GdtInterstitialFunction) delegate).extraHelper : ((GdtInterstitialBasicFunction) delegate).extraHelper;
    }

    /**
     * Stays null until onADLoaded(long) builds the helper, which it skips when the splash function
     * has no callback; every later splash event then finds null and is dropped.
     */
    private NativeSplashAdFunction splash() {
        return ((GdtSplashFunction) delegate).splashHelper;
    }

    // --- splash (kind 7) ---

    @Override
    public void onADLoaded(long expireTimestamp) {
        AdTrace.logCallback();
        GdtSplashFunction f = (GdtSplashFunction) delegate;
        if (f.callback == null) return;
        // Built at most once and kept on the splash function, so the object sent here under 50005
        // is the same one whose callback later receives the click, exposure and dismiss events.
        if (f.splashHelper == null) f.splashHelper = new NativeSplashAdFunction(f.splashAd, f);
        SparseArray args = new SparseArray();
        args.put(-99999987, 60000);
        args.put(-99999985, null);
        args.put(50005, f.splashHelper);
        args.put(50012, expireTimestamp);
        f.callback.apply(args);
    }

    @Override
    public void onADDismissed() {
        AdTrace.logCallback();
        NativeSplashAdFunction s = splash();
        if (s != null) event(s.callback, 60013);
    }

    @Override public void onADPresent() {}
    @Override public void onADTick(long millisUntilFinished) {}

    // --- shared names ---

    @Override
    public void onADClicked() {
        AdTrace.logCallback();
        // GDT uses the same method name for splash and interstitial clicks, so kind 7 takes the
        // splash path and every other kind is treated as an interstitial.
        if (kind == 7) {
            NativeSplashAdFunction s = splash();
            if (s != null) event(s.callback, 60004);
        } else if (interstitial() != null) {
            interstitial().notifyError(); // AdCallbackHolder: notifyClicked
        }
    }

    @Override
    public void onADExposure() {
        AdTrace.logCallback();
        if (kind == 7) {
            NativeSplashAdFunction s = splash();
            if (s != null) event(s.callback, 60009);
        } else if (interstitial() != null) {
            interstitial().notifyExposed();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        AdTrace.logCallback();
        // Each branch sends 60001 with the AdError wrapped under 50006, except kind 5, whose
        // loader reports through its own static helper; kinds with no case, 7 among them, take the
        // default and are cast to GdtSplashFunction.
        switch (kind) {
            case 1: event(((NativeSplashAdFunction) delegate).callback, 60001, 50006, new AdErrorWrapper(error)); break;
            case 2: event(((GdtInterstitialFunction) delegate).callback, 60001, 50006, new AdErrorWrapper(error)); break;
            case 3: event(((GdtInterstitialBasicFunction) delegate).callback, 60001, 50006, new AdErrorWrapper(error)); break;
            case 5: NativeExpressLoader.notifyError((NativeExpressLoader) delegate, error); break;
            default: event(((GdtSplashFunction) delegate).callback, 60001, 50006, new AdErrorWrapper(error));
        }
    }

    @Override
    public void onVideoCached() {
        // Kind 3 gets no trace call here, and only kinds 2 and 6 forward the event; any other kind
        // ignores a cached video.
        if (kind != 3) AdTrace.logCallback();
        if (kind == 2) {
            GdtInterstitialFunction f = (GdtInterstitialFunction) delegate;
            if (f.callback == null) return;
            f.initExtraHelper();
            event(f.callback, 60003, 50005, f.extraHelper);
        } else if (kind == 6) {
            RewardVideoAdFunction f = (RewardVideoAdFunction) delegate;
            if (f.callback == null) return;
            f.ensureHelper();
            event(f.callback, 60003, 50005, f.helper);
        }
    }

    // --- interstitial (kinds 2, 3) ---

    @Override
    public void onADReceive() {
        AdTrace.logCallback();
        // Kind 2 builds its helper through the function's initExtraHelper; any other kind is taken
        // as the basic interstitial and builds it inline.
        if (kind == 2) {
            GdtInterstitialFunction f = (GdtInterstitialFunction) delegate;
            if (f.callback == null) return;
            f.initExtraHelper();
            event(f.callback, 60008, 50005, f.extraHelper);
        } else {
            GdtInterstitialBasicFunction f = (GdtInterstitialBasicFunction) delegate;
            if (f.callback == null) return;
            if (f.extraHelper == null) f.extraHelper = new InterstitialAdFunction(f.interstitialAd, 1);
            event(f.callback, 60008, 50005, f.extraHelper);
        }
    }

    @Override
    public void onADOpened() {
        // Only non-2 kinds report an opening; kind 2 returns before logging.
        if (kind == 2) return;
        AdTrace.logCallback();
        if (interstitial() != null) interstitial().notifyClosed(); // AdCallbackHolder: notifyVisibilityChanged
    }

    @Override
    public void onADClosed() {
        AdTrace.logCallback();
        InterstitialAdFunction i = interstitial();
        if (i == null) return;
        if (kind == 2) i.notifyClosed(); // AdCallbackHolder: notifyVisibilityChanged
        else i.notifyLoaded(); // AdCallbackHolder: notifyDismissed
    }

    @Override
    public void onADLeftApplication() {
        if (kind == 2) return;
        AdTrace.logCallback();
        InterstitialAdFunction i = interstitial();
        // Leaving the app goes out as 60012 to the helper's resultCallback rather than to the load
        // callback, and never for kind 2.
        if (i != null) event(i.resultCallback, 60012);
    }

    @Override public void onRenderSuccess() {}
    @Override public void onRenderFail() {}

    // --- reward video (kind 6) ---

    private BannerOrRewardVideoWrapper reward() {
        // Stays null until onADLoad or onVideoCached runs ensureHelper with a callback present, so
        // the show, click, close, complete and reward events below are dropped before that.
        return ((RewardVideoAdFunction) delegate).helper;
    }

    @Override
    public void onADLoad() {
        AdTrace.logCallback();
        RewardVideoAdFunction f = (RewardVideoAdFunction) delegate;
        // Without a callback the helper is not built, which leaves reward() null for every later
        // event of this ad.
        if (f.callback == null) return;
        f.ensureHelper();
        event(f.callback, 60000, 50005, f.helper);
    }

    @Override public void onADShow() { AdTrace.logCallback(); if (reward() != null) reward().notifyAdShown(); }
    @Override public void onADExpose() {}
    @Override public void onADClick() { AdTrace.logCallback(); if (reward() != null) reward().notifyEvent(); }
    @Override public void onADClose() { AdTrace.logCallback(); if (reward() != null) reward().notifyAdClosed(); }
    @Override public void onVideoComplete() { AdTrace.logCallback(); if (reward() != null) reward().notifyAdClicked(); }

    @Override
    public void onReward(Map map) {
        AdTrace.logCallback();
        BannerOrRewardVideoWrapper w = reward();
        // The reward goes to the wrapper's callback, not to the function's, and a missing wrapper
        // or callback drops it.
        if (w == null || w.callback == null) return;
        SparseArray args = new SparseArray();
        AdEventSender.createEvent(60007, args, -99999987, -99999985, Void.class);
        args.put(50010, map);
        w.callback.apply(args);
    }

    @Override
    public void onError(AdError error) {
        AdTrace.logCallback();
        event(((RewardVideoAdFunction) delegate).callback, 60001, 50006, new AdErrorWrapper(error));
    }

    // --- unified native (kinds 1, 5) ---

    @Override
    public void onADLoaded(List list) {
        AdTrace.logCallback();
        // A null list sends nothing, but an empty list still sends 60000 with an empty wrapped
        // list.
        if (list == null) return;
        List wrapped = new ArrayList(list.size());
        // Kind 1 wraps each ad in a NativeAdAdapter with its own GdtNativeAdListener; other kinds
        // cast delegate to NativeExpressLoader and build NativeAdFunction wrappers with a
        // NativeAdEventForwarder, one per ad in SDK order.
        if (kind == 1) {
            NativeSplashAdFunction f = (NativeSplashAdFunction) delegate;
            if (f.callback == null) return;
            for (NativeUnifiedADData ad : (List<NativeUnifiedADData>) list) {
                NativeAdAdapter a = new NativeAdAdapter();
                a.destroyed = false;
                // AdCallbackHolder binds AdMediaListener to its NativeAdCallback; NativeAdAdapter,
                // the one built, types this field (and installs its event listener) as GdtNativeAdListener.
                a.listener = new GdtNativeAdListener(a);
                a.adData = ad;
                wrapped.add(a);
            }
            event(f.callback, 60000, 50015, wrapped);
        } else {
            NativeExpressLoader f = (NativeExpressLoader) delegate;
            if (f.callback == null) return;
            for (NativeUnifiedADData ad : (List<NativeUnifiedADData>) list) {
                NativeAdFunction a = new NativeAdFunction();
                a.destroyed = false;
                a.adEventListener = new NativeAdEventForwarder(a);
                a.nativeAd = ad;
                wrapped.add(a);
            }
            event(f.callback, 60000, 50015, wrapped);
        }
    }

    // --- express view media (kinds 0, 4) ---

    @Override
    public void onVideoComplete(NativeExpressADView view) {
        // Kind 0 returns before logging, and every other kind casts delegate to
        // NativeExpressViewFunction.
        if (kind == 0) return;
        AdTrace.logCallback();
        event(((NativeExpressViewFunction) delegate).callback, 60005);
    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError error) {
        if (kind == 0) return;
        AdTrace.logCallback();
        Function callback = ((NativeExpressViewFunction) delegate).callback;
        if (callback == null) return;
        SparseArray args = new SparseArray();
        args.put(-99999987, 60010);
        // This path puts Void.class, not null, under -99999985, then sends 60010 with the wrapped
        // error under 50006.
        args.put(-99999985, Void.class);
        args.put(50006, new AdErrorWrapper(error));
        callback.apply(args);
    }

    @Override public void onVideoInit(NativeExpressADView view) {}
    @Override public void onVideoLoading(NativeExpressADView view) {}
    @Override public void onVideoCached(NativeExpressADView view) {}
    @Override public void onVideoReady(NativeExpressADView view, long duration) {}
    @Override public void onVideoStart(NativeExpressADView view) {}
    @Override public void onVideoPause(NativeExpressADView view) {}
    @Override public void onVideoPageOpen(NativeExpressADView view) {}
    @Override public void onVideoPageClose(NativeExpressADView view) {}
}
