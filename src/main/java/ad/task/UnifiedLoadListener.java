/*
 * Converts each loaded unified native ad into a GdtNativeMediationAd with a fresh mediation
 * bridge, the request's context, a UnifiedVideoListener and a video option. It pushes the ad's
 * title, description, call-to-action text, image URL and pattern type to the mediation before
 * collecting the bridge. The loader then gets a single success notice with all bridges, or a
 * single failure when none were built.
 */
package ad.task;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Load listener of a self-rendered (unified) draw request of GdtNativeLoader2: each ad becomes a GdtNativeMediationAd. */
public final class UnifiedLoadListener implements NativeADUnifiedListener {
    public final Context context;
    public final MediationAdSlotValueSet slot;
    public final GdtNativeLoader2 adLoader;

    public UnifiedLoadListener(Context context, MediationAdSlotValueSet slot, GdtNativeLoader2 adLoader) {
        this.context = context;
        this.slot = slot;
        this.adLoader = adLoader;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        List<Object> bridges = new ArrayList<>();
        if (ads != null) {
            for (NativeUnifiedADData data : ads) {
                if (data == null) continue;
                Function<SparseArray<Object>, Object> bridge = adLoader.loader.getGMBridge();
                GdtNativeMediationAd ad = new GdtNativeMediationAd(adLoader.loader, bridge);
                ad.context = context;
                ad.adData = data;
                ad.unifiedVideoListener = new UnifiedVideoListener(ad);
                // The slot's option is used only when it really is a VideoOption; anything else,
                // null included, falls back to a default built option.
                Object option = slot.getGdtVideoOption();
                ad.videoOption = option instanceof VideoOption ? (VideoOption) option : new VideoOption.Builder().build();
                SparseArray<Object> values = new SparseArray<>();
                // This listener puts false under 8033, where the express listener of
                // GdtNativeLoader2 puts true.
                values.put(8033, false);
                values.put(8045, data.getTitle());
                values.put(8046, data.getDesc());
                values.put(8061, data.getCTAText());
                values.put(8050, data.getImgUrl());
                // Pattern type 2 becomes 5, and any other type becomes 3.
                values.put(8060, data.getAdPatternType() == 2 ? 5 : 3);
                ad.notifyNativeValue(values);
                bridges.add(bridge);
            }
        }
        // Null entries add nothing, so a batch of only nulls fails with 80001, just as an empty or
        // null list does.
        if (bridges.isEmpty()) adLoader.loader.notifyAdFailed(80001, "list is empty");
        else adLoader.loader.notifyAdSuccess(bridges);
    }

    @Override
    public void onNoAD(AdError error) {
        if (error != null) adLoader.loader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
        else adLoader.loader.notifyAdFailed(80001, "adError is null");
    }
}
