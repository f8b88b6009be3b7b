// Stand-in for the CSJ/GroMore SDK's ad loading: plain ads, or the custom adapter class the mediation config names (called by reflection).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.ads.PlainAd;

/**
 * Loads ads locally or through a custom adapter started by reflection, unlike the CSJ SDK's
 * TTAdNative, which requests its ads from the SDK's servers.
 */
final class AdLoader implements TTAdNative {
    static final int SPLASH = 1, FEED = 2, BANNER = 3, REWARD = 4, FULL = 5, DRAW = 6;
    // Bridge calls that create and load an adapter's ad, per type: create ids first, the load ids last. An express
    // feed is loaded on 40002 by some adapters and on 40068 by others (BannerAdFunction, whose 40002 loads its banner);
    // each ignores the other's id.
    private static final int[][] CALLS = {{}, {40024, 40027}, {40031, 40030, 40002, 40068}, {40031, 40030, 40066, 40002},
            {40000, 40001, 40002}, {40017, 40001, 40002}, {40031, 40030, 40002}};

    private final Context context;

    AdLoader(Context context) {
        this.context = context;
    }

    @Override public void loadSplashAd(AdSlot s, CSJSplashAdListener l, int timeoutMs) { load(SPLASH, s, l, timeoutMs); }
    @Override public void loadRewardVideoAd(AdSlot s, RewardVideoAdListener l) { load(REWARD, s, l, 0); }
    @Override public void loadFullScreenVideoAd(AdSlot s, FullScreenVideoAdListener l) { load(FULL, s, l, 0); }
    @Override public void loadBannerExpressAd(AdSlot s, NativeExpressAdListener l) { load(BANNER, s, l, 0); }
    @Override public void loadFeedAd(AdSlot s, FeedAdListener l) { load(FEED, s, l, 0); }
    @Override public void loadDrawFeedAd(AdSlot s, DrawFeedAdListener l) { load(DRAW, s, l, 0); }

    private void load(int type, AdSlot slot, Object listener, int timeoutMs) {
        Request r = new Request(type, slot, listener, context, timeoutMs > 0 ? timeoutMs : 15000);
        PlainAd.post(0, () -> {
            if (!TTAdSdk.started) { r.failed(4000, "TTAdSdk is not started"); return; }
            if (slot == null || slot.codeId == null || slot.codeId.isEmpty()) { r.failed(40004, "no code id"); return; }
            String[] adapter = TTAdSdk.adapterFor(slot.codeId);
            if (adapter == null) {
                // A code id without an adapter always succeeds at once with locally built plain
                // ads in this stub, unlike the SDK, which can fail with no fill.
                List<StandInAd> ads = new ArrayList<>();
                for (int i = 0; i < (type == SPLASH || type == REWARD || type == FULL ? 1 : slot.adCount); i++) ads.add(StandInAd.of(r));
                r.loaded(ads);
                // Reward and full-screen ads report cached right after loading here, with no video
                // download, unlike the SDK, which reports cached once the video is downloaded.
                r.cached();
                return;
            }
            r.adn = adapter[0].substring(adapter[0].lastIndexOf('.') + 1);
            PlainAd.post(r.timeoutMs, () -> r.failed(40000, "adapter " + adapter[0] + " timed out"));
            try {
                start(r, Class.forName(adapter[0]), adapter[1]);
            } catch (ReflectiveOperationException | RuntimeException e) {
                r.failed(40000, "adapter " + adapter[0] + ": " + e);
            }
        });
    }

    /** Starts the adapter: a Bridge gets the create/load calls of its ad type, any other class its load method. */
    private void start(Request r, Class<?> c, String adnId) throws ReflectiveOperationException {
        Slot slot = new Slot(r, adnId);
        MediationAdLoaderBaseFunction loader = null;
        Object adapter = null;
        for (Constructor<?> k : c.getConstructors()) {
            Class<?>[] p = k.getParameterTypes();
            if (p.length == 0) adapter = k.newInstance();
            else if (p.length == 1 && (loader = newLoader(p[0], r, adnId)) != null) adapter = k.newInstance(loader);
            if (adapter != null) break;
        }
        if (adapter == null) throw new NoSuchMethodException(c.getName() + " has no usable constructor");
        if (adapter instanceof Bridge && loader == null) {
            SparseArray<Object> a = new SparseArray<>();
            a.put(10000, context);
            a.put(50000, adnId);
            a.put(50011, r.timeoutMs);
            a.put(50014, (int) r.slot.expressWidth);
            a.put(50001, r.slot.mediation != null && r.slot.mediation.isMuted());
            a.put(50003, r.slot.userId);
            a.put(50004, r.slot.mediaExtra);
            a.put(10004, r.callback);
            a.put(10013, r.slot.adCount);
            for (int id : CALLS[r.type]) ((Bridge) adapter).call(id, ValueSet.of(a), Object.class);
            return;
        }
        for (Method m : c.getMethods()) {
            if (!m.getName().startsWith("load")) continue;
            Class<?>[] p = m.getParameterTypes();
            Object[] args = new Object[p.length];
            for (int i = 0; i < p.length && args != null; i++) {
                if (p[i].isInstance(context)) args[i] = context;
                else if (p[i].isInstance(slot)) args[i] = slot;
                else if (p[i].isInstance(loader) || (loader = newLoader(p[i], r, adnId)) != null) args[i] = loader;
                else args = null;
            }
            if (args != null) { m.invoke(adapter, args); return; }
        }
        throw new NoSuchMethodException(c.getName() + " has no load method the SDK can call");
    }

    private static MediationAdLoaderBaseFunction newLoader(Class<?> t, Request r, String adnId) throws ReflectiveOperationException {
        if (!MediationAdLoaderBaseFunction.class.isAssignableFrom(t) || Modifier.isAbstract(t.getModifiers())) return null;
        MediationAdLoaderBaseFunction l = (MediationAdLoaderBaseFunction) t.getDeclaredConstructor().newInstance();
        l.bind(r.callback, adnId);
        return l;
    }

    /** One load: its listener hears about it once; adapters report to its callback. */
    static final class Request {
        final int type;
        final AdSlot slot;
        final Object listener;
        final Context context;
        final int timeoutMs;
        String adn;
        private boolean done;
        private List<StandInAd> ads;

        Request(int type, AdSlot slot, Object listener, Context context, int timeoutMs) {
            this.type = type;
            this.slot = slot;
            this.listener = listener;
            this.context = context;
            this.timeoutMs = timeoutMs;
        }

        final java.util.function.Function<SparseArray<Object>, Object> callback = a -> {
            Object code = a.get(-99999987);
            int c = code instanceof Integer ? (Integer) code : -1;
            if (c == 1) return StandInAd.of(this);
            if (c == 60001) PlainAd.post(0, () -> failed(40000, String.valueOf(a.get(50006))));
            if (c == 60003) PlainAd.post(0, this::cached);
            if (c != 60000 && c != 60008) return null;
            List<?> items = a.get(50015) instanceof List ? (List<?>) a.get(50015) : Collections.singletonList(a.get(50005));
            List<StandInAd> got = new ArrayList<>();
            for (Object item : items) {
                if (item instanceof StandInAd) { got.add((StandInAd) item); continue; }
                if (item == null) continue;
                StandInAd ad = StandInAd.of(this);
                ad.attach(item);
                if (item instanceof MediationBaseAdBridge) ((MediationBaseAdBridge) item).mGMAd = ad;
                got.add(ad);
            }
            PlainAd.post(0, () -> {
                if (got.isEmpty()) failed(40000, "adapter returned no ad");
                else loaded(got);
            });
            return null;
        };

        void loaded(List<StandInAd> list) {
            if (done || ads != null || listener == null) return;
            ads = list;
            StandInAd a = list.get(0);
            switch (type) {
                case SPLASH: {
                    done = true;
                    CSJSplashAdListener l = (CSJSplashAdListener) listener;
                    l.onSplashLoadSuccess((CSJSplashAd) a);
                    l.onSplashRenderSuccess((CSJSplashAd) a);
                    break;
                }
                case REWARD: ((RewardVideoAdListener) listener).onRewardVideoAdLoad((TTRewardVideoAd) a); break;
                case FULL: ((FullScreenVideoAdListener) listener).onFullScreenVideoAdLoad((TTFullScreenVideoAd) a); break;
                case BANNER: done = true; ((NativeExpressAdListener) listener).onNativeExpressAdLoad(new ArrayList(list)); break;
                case FEED: done = true; ((FeedAdListener) listener).onFeedAdLoad(new ArrayList(list)); break;
                default: done = true; ((DrawFeedAdListener) listener).onDrawFeedAdLoad(new ArrayList(list));
            }
        }

        void cached() {
            if (done || ads == null) return;
            done = true;
            if (type == REWARD) ((RewardVideoAdListener) listener).onRewardVideoCached((TTRewardVideoAd) ads.get(0));
            if (type == FULL) ((FullScreenVideoAdListener) listener).onFullScreenVideoCached((TTFullScreenVideoAd) ads.get(0));
        }

        void failed(int code, String msg) {
            if (done || listener == null) return;
            done = true;
            if (type == SPLASH) ((CSJSplashAdListener) listener).onSplashLoadFail(new CSJAdError(code, msg));
            else if (type == REWARD) ((RewardVideoAdListener) listener).onError(code, msg);
            else if (type == FULL) ((FullScreenVideoAdListener) listener).onError(code, msg);
            else if (type == BANNER) ((NativeExpressAdListener) listener).onError(code, msg);
            else if (type == FEED) ((FeedAdListener) listener).onError(code, msg);
            else ((DrawFeedAdListener) listener).onError(code, msg);
        }
    }

    /** The request as the GDT and Kuaishou adapters read it. */
    static final class Slot implements com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet,
            com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet {
        private final Request r;
        private final String adnId;

        Slot(Request r, String adnId) {
            this.r = r;
            this.adnId = adnId;
        }

        @Override public boolean isExpress() { return r.type != REWARD && r.type != FULL; }
        @Override public String getADNId() { return adnId; }
        @Override public int getAdCount() { return r.slot.adCount; }
        @Override public float getExpressWidth() { return r.slot.expressWidth; }
        @Override public float getExpressHeight() { return r.slot.expressHeight; }
        @Override public int getWidth() { return r.slot.width; }
        @Override public int getGdtMaxVideoDuration() { return 0; }
        @Override public int getGdtMinVideoDuration() { return 0; }
        @Override public Object getGdtVideoOption() { return null; }
        @Override public Object getGdtNativeLogoParams() { return null; }
        @Override public int getAdSubType() { return r.type; }
        @Override public int getOriginType() { return 1; }
        @Override public Map<String, Object> getParams() { return getExtraObject(); }
        @Override public Map<String, Object> getExtraObject() {
            return r.slot.mediation != null ? r.slot.mediation.getExtraObject() : Collections.emptyMap();
        }
    }
}
