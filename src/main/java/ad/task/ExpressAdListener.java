/*
 * Turns each loaded draw express view into a GdtMediationNativeAd with its own mediation bridge.
 * It fills in the title, description and pattern values and stores the wrapper in
 * GdtNativeLoader2's static cache, keyed by the view. Later render, exposure, click and close
 * callbacks look the wrapper up by view, so events of a view that was never cached, or was already
 * closed, are dropped. The loader's success notice carries the batch of bridges, not the wrappers.
 */
package ad.task;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Load and view events of the draw express views of a GdtNativeLoader2, each wrapped in a GdtMediationNativeAd kept in its cache. */
public final class ExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    public final GdtNativeLoader2 adLoader;

    public ExpressAdListener(GdtNativeLoader2 adLoader) {
        this.adLoader = adLoader;
    }

    /**
     * Null when the view was never loaded through this listener or was removed on close.
     */
    private GdtMediationNativeAd ad(NativeExpressADView view) {
        return (GdtMediationNativeAd) GdtNativeLoader2.cache.get(view);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        List<Object> bridges = new ArrayList<>();
        if (views != null) {
            for (NativeExpressADView view : views) {
                if (view == null) continue;
                Function<SparseArray<Object>, Object> bridge = adLoader.loader.getGMBridge();
                GdtMediationNativeAd ad = new GdtMediationNativeAd(adLoader.loader, bridge);
                ad.expressView = view;
                ad.adRegistry = adLoader;
                // Takes the loader's loading value as it stands when this view loads.
                ad.onMainThread = adLoader.loading;
                SparseArray<Object> values = new SparseArray<>();
                values.put(8033, true);
                values.put(8045, view.getBoundData().getTitle());
                values.put(8046, view.getBoundData().getDesc());
                // Pattern type 2 maps to 5 and any other type to 3, so a pattern-2 view reports 5
                // under key 8060.
                values.put(8060, view.getBoundData().getAdPatternType() == 2 ? 5 : 3);
                ad.notifyNativeValue(values);
                GdtNativeLoader2.cache.put(view, ad);
                bridges.add(bridge);
            }
        }
        // Null entries are skipped, so a list holding only nulls fails with 80001 just like an
        // empty list.
        if (bridges.isEmpty()) adLoader.loader.notifyAdFailed(80001, "list is empty");
        else adLoader.loader.notifyAdSuccess(bridges);
    }

    @Override
    public void onNoAD(AdError error) {
        if (error != null) adLoader.loader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
        else adLoader.loader.notifyAdFailed(80001, "adError is null");
    }

    @Override public void onRenderFail(NativeExpressADView view) { if (ad(view) != null) ad(view).notifyRenderFail(view, 80003, "渲染失败"); }
    @Override public void onRenderSuccess(NativeExpressADView view) { if (ad(view) != null) ad(view).notifyRenderSuccess(-1f, -2f); }
    @Override public void onADExposure(NativeExpressADView view) { if (ad(view) != null) ad(view).notifyOnShowAd(); }
    @Override public void onADClicked(NativeExpressADView view) { if (ad(view) != null) ad(view).notifyOnClickAd(); }
    @Override public void onADLeftApplication(NativeExpressADView view) {}

    @Override
    public void onADClosed(NativeExpressADView view) {
        GdtMediationNativeAd ad = ad(view);
        if (ad != null) ad.reportDislike();
        // The cache entry is removed even when no wrapper was found, and the view is destroyed
        // only after the dislike report.
        GdtNativeLoader2.cache.remove(view);
        if (view != null) view.destroy();
    }
}
