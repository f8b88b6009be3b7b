// Stand-in for the CSJ/GroMore SDK's ad objects: a plain "广告" view, or the ad of a custom adapter. The splash, reward and
// full-screen ads hand out the SDK's own mediation managers (com.lorradex.mediation.adapter, shipped in the app), which
// ask this ad through its invoker (method codes 270001-270007, load info 271001-271005, eCPM info 272001-272003).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import standin.ads.PlainAd;

abstract class StandInAd implements MediationAdLoadInfo, MediationAdEcpmInfo, Function<SparseArray<Object>, Object> {
    private static final int SHOW = 1, CLICK = 2, CLOSE = 3, COMPLETE = 4, REWARD = 5, RENDERED = 6, RENDER_FAIL = 7;
    private static final String[] TYPES = {"", "splash", "feed", "banner", "reward", "fullscreen", "draw"};
    // Adapter event codes and their meaning per ad type (rows as AdLoader's types); the last row is shared by all types.
    private static final int[][] EVENTS = {{},
            {60009, SHOW, 60004, CLICK, 60013, CLOSE},
            {60009, SHOW, 60004, CLICK, 60006, CLOSE},
            {60009, SHOW, 60012, CLICK, 60006, CLOSE},
            {60002, SHOW, 60006, CLICK, 60004, COMPLETE, 60005, CLOSE, 60007, REWARD},
            {60006, SHOW, 60009, CLICK, 60004, COMPLETE, 60005, CLOSE},
            {60009, SHOW, 60004, CLICK, 60006, CLOSE},
            {1008, SHOW, 1009, CLICK, 1014, CLOSE, 60017, RENDERED, 60016, RENDER_FAIL}};

    private final AdLoader.Request req;
    private Bridge adapter;
    private boolean proto;
    private Object listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;
    private boolean shown, complete, closed, destroyed;

    StandInAd(AdLoader.Request req) {
        this.req = req;
    }

    /** The ad object of the request's type. */
    static StandInAd of(AdLoader.Request req) {
        switch (req.type) {
            case AdLoader.SPLASH: return new Splash(req);
            case AdLoader.REWARD: return new Reward(req);
            case AdLoader.FULL: return new Full(req);
            default: return new Native(req);
        }
    }

    /** The SDK's mediation manager as the app ships it (com.lorradex.mediation.adapter; javac builds it after the stand-ins), over this ad. */
    @SuppressWarnings("unchecked")
    <T> T manager(String name) {
        try {
            return (T) Class.forName("com.lorradex.mediation.adapter." + name).getConstructor(Function.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Splash extends StandInAd implements CSJSplashAd {
        Splash(AdLoader.Request req) { super(req); }
        @Override public MediationSplashManager getMediationManager() { return manager("SplashManagerAdapter"); }
    }

    static final class Reward extends StandInAd implements TTRewardVideoAd {
        Reward(AdLoader.Request req) { super(req); }
        @Override public MediationRewardManager getMediationManager() { return manager("RewardManagerAdapter"); }
    }

    static final class Full extends StandInAd implements TTFullScreenVideoAd {
        Full(AdLoader.Request req) { super(req); }
        @Override public MediationFullScreenManager getMediationManager() { return manager("FullScreenManagerAdapter"); }
    }

    /** Feed, draw and banner ads: the ad is its own MediationNativeManager. */
    static final class Native extends StandInAd implements TTNativeExpressAd, TTDrawFeedAd, MediationNativeManager {
        Native(AdLoader.Request req) { super(req); }
        @Override public Native getMediationManager() { return this; }
        @Override public boolean isExpress() { return true; }
    }

    /** Binds the adapter's ad: a proto Bridge (driven by call ids) or a MediationNativeAd (reports through apply); banners come rendered. */
    void attach(Object item) {
        adapter = item instanceof Bridge ? (Bridge) item : null;
        proto = adapter != null && !(item instanceof MediationNativeAd);
        if (proto) call(40009, 50009, this);
        if (adapter != null && req.type == AdLoader.BANNER) render();
    }

    private Object call(int id, int key, Object value) {
        SparseArray<Object> a = new SparseArray<>();
        if (key != 0) a.put(key, value);
        return adapter.call(id, ValueSet.of(a), Object.class);
    }

    @Override
    public Object apply(SparseArray<Object> a) {
        Object c = a.get(-99999987);
        int code = c instanceof Integer ? (Integer) c : -1;
        if (code == 0) { attach(a.get(50005)); return null; }
        switch (code) {
            case 270001: return isReady();
            case 270002: return getAdLoadInfo();
            case 270003: return getMultiBiddingEcpm();
            case 270004: return getBestEcpm();
            case 270005: return getCacheList();
            case 270006: return getShowEcpm();
            case 270007: destroy(); return null;
            case 271001: return getAdnName();
            case 271002: return getMediationRit();
            case 271003: return getAdType();
            case 271004: return getErrCode();
            case 271005: return getErrMsg();
            case 272001: return getSdkName();
            case 272002: return getSlotId();
            case 272003: return getEcpm();
            default: break;
        }
        for (int[] row : new int[][]{EVENTS[req.type], EVENTS[7]}) {
            for (int i = 0; i < row.length; i += 2) {
                if (row[i] != code) continue;
                int what = row[i + 1];
                Object detail = a.get(50005);
                PlainAd.post(0, () -> on(what, detail));
                return null;
            }
        }
        return null;
    }

    private void on(int what, Object detail) {
        if (destroyed || (what == SHOW && shown) || (what == COMPLETE && complete) || closed) return;
        if (what == SHOW) shown = true;
        if (what == COMPLETE) complete = true;
        if (what == CLOSE) closed = true;
        Object l = listener;
        if (l instanceof CSJSplashAd.SplashAdListener) {
            CSJSplashAd.SplashAdListener s = (CSJSplashAd.SplashAdListener) l;
            if (what == SHOW) s.onSplashAdShow((CSJSplashAd) this);
            if (what == CLICK) s.onSplashAdClick((CSJSplashAd) this);
            if (what == CLOSE) s.onSplashAdClose((CSJSplashAd) this, 1);
        } else if (l instanceof TTRewardVideoAd.RewardAdInteractionListener) {
            TTRewardVideoAd.RewardAdInteractionListener r = (TTRewardVideoAd.RewardAdInteractionListener) l;
            if (what == SHOW) r.onAdShow();
            if (what == CLICK) r.onAdVideoBarClick();
            if (what == COMPLETE) r.onVideoComplete();
            if (what == CLOSE) r.onAdClose();
            if (what == REWARD) {
                Bundle b = new Bundle();
                // Rewards here always arrive verified, with a random transId, unlike the SDK,
                // where verification comes from its server and can be false.
                b.putString("transId", UUID.randomUUID().toString());
                r.onRewardArrived(true, 0, b);
                r.onRewardVerify(true, req.slot.rewardAmount, req.slot.rewardName, 0, null);
            }
        } else if (l instanceof TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) {
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener f = (TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) l;
            if (what == SHOW) f.onAdShow();
            if (what == CLICK) f.onAdVideoBarClick();
            if (what == COMPLETE) f.onVideoComplete();
            if (what == CLOSE) f.onAdClose();
        } else if (l instanceof TTNativeExpressAd.ExpressAdInteractionListener) {
            TTNativeExpressAd.ExpressAdInteractionListener e = (TTNativeExpressAd.ExpressAdInteractionListener) l;
            if (what == SHOW) e.onAdShow(view, req.type);
            if (what == CLICK) e.onAdClicked(view, req.type);
            if (what == RENDERED) e.onRenderSuccess(getExpressAdView(), req.slot.expressWidth, req.slot.expressHeight);
            if (what == RENDER_FAIL) e.onRenderFail(view, String.valueOf(detail), -1);
        } else if (l instanceof MediationExpressRenderListener) {
            MediationExpressRenderListener e = (MediationExpressRenderListener) l;
            if (what == SHOW) e.onAdShow();
            if (what == CLICK) e.onAdClick();
            if (what == RENDERED) e.onRenderSuccess(getAdView(), req.slot.expressWidth, req.slot.expressHeight, true);
            if (what == RENDER_FAIL) e.onRenderFail(view, String.valueOf(detail), -1);
        }
        // Closing calls the dislike callback directly here, with no dislike dialog for the user to
        // pick a reason, unlike the SDK.
        if (what == CLOSE && dislike != null) {
            dislike.onShow();
            dislike.onSelected(0, detail instanceof String ? (String) detail : "×", false);
        }
    }

    // --- showing ---

    public void showSplashView(ViewGroup container) {
        if (shown || container == null) return;
        if (proto) {
            SparseArray<Object> a = new SparseArray<>();
            a.put(50013, container);
            a.put(50008, activityOf(container.getContext()));
            adapter.call(40008, ValueSet.of(a), Object.class);
            return;
        }
        PlainAd.splash(container, () -> on(SHOW, null), () -> on(CLICK, null), () -> on(CLOSE, null));
    }

    public void showRewardVideoAd(Activity activity) { showFull(activity); }
    public void showFullScreenVideoAd(Activity activity) { showFull(activity); }

    private void showFull(Activity activity) {
        if (shown || destroyed) return;
        if (proto) { call(40008, 50008, activity); return; }
        boolean playing = PlainAd.play(activity, () -> on(SHOW, null), () -> on(CLICK, null), () -> {
            on(COMPLETE, null);
            if (req.type == AdLoader.REWARD) on(REWARD, null);
        }, () -> on(CLOSE, null));
        if (!playing && listener instanceof TTRewardVideoAd.RewardAdInteractionListener) ((TTRewardVideoAd.RewardAdInteractionListener) listener).onVideoError();
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    public View getExpressAdView() {
        if (adapter != null) {
            Object v = call(proto ? 40035 : 6081, 0, null);
            view = v instanceof View ? (View) v : null;
        } else if (view == null) {
            view = PlainAd.view(req.context, v -> on(CLICK, null), v -> on(CLOSE, "×"));
            PlainAd.onShown(view, () -> on(SHOW, null));
        }
        return view;
    }

    public View getAdView() { return getExpressAdView(); }

    public void render() {
        if (adapter != null) call(proto ? 40034 : 6083, 0, null);
        else PlainAd.post(0, () -> on(RENDERED, null));
    }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        if (adapter != null) call(proto ? 40011 : 8109, 0, null);
        else PlainAd.remove(view);
    }

    // --- listeners ---

    public void setSplashAdListener(CSJSplashAd.SplashAdListener l) { listener = l; }
    public void setRewardAdInteractionListener(TTRewardVideoAd.RewardAdInteractionListener l) { listener = l; }
    public void setFullScreenVideoAdInteractionListener(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener l) { listener = l; }
    public void setExpressInteractionListener(TTNativeExpressAd.ExpressAdInteractionListener l) { listener = l; }
    public void setExpressRenderListener(MediationExpressRenderListener l) { listener = l; }
    /**
     * The activity is ignored in this stub, unlike the SDK, which uses it to show its dislike
     * dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback cb) { dislike = cb; }

    // --- mediation manager, load and eCPM info ---


    public boolean isReady() {
        if (destroyed || shown) return false;
        return !proto || Boolean.TRUE.equals(call(40010, 0, null));
    }

    public List<MediationAdLoadInfo> getAdLoadInfo() { return Collections.singletonList(this); }
    /**
     * This is always empty here, unlike the SDK, which lists the request's bidding results.
     */
    public List<MediationAdEcpmInfo> getMultiBiddingEcpm() { return Collections.emptyList(); }
    public List<MediationAdEcpmInfo> getCacheList() { return isReady() ? Collections.singletonList(this) : Collections.emptyList(); }
    public MediationAdEcpmInfo getBestEcpm() { return this; }
    public MediationAdEcpmInfo getShowEcpm() { return shown ? this : null; }

    @Override public String getAdnName() { return req.adn != null ? req.adn : "plain"; }
    @Override public String getSdkName() { return getAdnName(); }
    @Override public String getMediationRit() { return req.slot.codeId; }
    @Override public String getSlotId() { return req.slot.codeId; }
    @Override public String getAdType() { return TYPES[req.type]; }
    /**
     * These are fixed at 0 and null here, unlike the SDK's load info, which carries each ADN's
     * error.
     */
    @Override public int getErrCode() { return 0; }
    @Override public String getErrMsg() { return null; }

    @Override
    public String getEcpm() {
        Object v = proto ? call(40003, 0, null) : null;
        return v instanceof Integer && (Integer) v >= 0 ? v.toString() : null;
    }
}
