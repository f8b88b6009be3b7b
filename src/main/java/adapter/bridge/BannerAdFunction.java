/*
 * Runs banner-style ads for the mediation layer through integer op codes. call turns a ValueSet
 * into a SparseArray and hands it to applyFunction, which picks a branch by the code. A caller
 * first builds an ad object (40066 for UnifiedBannerView; 40031 then 40030 for NativeExpressAD;
 * 40036 for NativeUnifiedAD), then tunes it (40067, 40018, 40019, 40020) and loads it (40002,
 * 40068, 40037); op 40025 stands apart and passes a map to GlobalSetting. The ad objects, adSize
 * and callback are shared fields, so a tuning or load op does nothing when its object was never
 * built. notifyError reports through the callback that the last load stored.
 */
package adapter.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import ad.task.AsyncUtils;

import static tracing.Tracer.trace;

/**
 * Implements Bridge so the host can drive it through call; get and values both return null, so the
 * only way to exchange data is the op codes and the callback.
 */
public final class BannerAdFunction extends AdnAdapterBaseFunction implements Bridge {
    /**
     * Set by the three load ops just before they start loading; until one of them runs,
     * notifyError finds it null and reports nothing.
     */
    public Function callback;

    public BannerOrRewardVideoWrapper adHolder;

    public AdEntry adEntry;

    /**
     * Made once with flag 1 and shared by every NativeUnifiedAD built in op 40036, while op 40066
     * gives each new banner a fresh listener with flag 0.
     */
    public final UnifiedAdListener unifiedAdListener = new UnifiedAdListener(this, 1);

    /**
     * Built by op 40030; ops 40018, 40019, 40020 and 40068 act on it only when it is non-null.
     */
    public NativeExpressAD expressAd;

    /**
     * Built by op 40066 only when the context is an Activity; ops 40002 and 40067 do nothing while
     * it is null.
     */
    public UnifiedBannerView bannerView;

    /**
     * Single listener passed to every NativeExpressAD that op 40030 builds.
     */
    public final AboutScreenUpdater expressAdListener = new AboutScreenUpdater(this);

    /**
     * Built by op 40036 and loaded by op 40037; the duration ops also set their limits on it when
     * it exists.
     */
    public NativeUnifiedAD unifiedAd;

    /**
     * Set only by op 40031 and read by op 40030, so 40031 has to run first for the express ad to
     * get a size other than null.
     */
    public ADSize adSize;

    // Reports a load failure to the registered callback.
    public static void notifyError(BannerAdFunction function, AdError error) {
        // A null callback means no load op has run, so the error goes nowhere. Otherwise the array
        // carries 60001 under -99999987, null under -99999985 and the wrapped AdError under 50006.
        if (function.callback != null) {
            SparseArray sparseArray = new SparseArray<>();
            sparseArray.put(-99999987, 60001);
            sparseArray.put(-99999985, null);
            sparseArray.put(50006, new AdErrorWrapper(error));
            function.callback.apply(sparseArray);
        }
    }

    @Override
    public final Object call(int i, ValueSet valueSet, Class cls) {
        // Whatever applyFunction returns is dropped here; every branch of applyFunction in this
        // class returns null anyway.
        applyFunction(i, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), cls);
        return null;
    }

    @Override
    public final Object applyFunction(int i, SparseArray sparseArray, Class cls) {
        // A context that is not an Activity builds no banner, and bannerView keeps whatever value
        // it had before.
        if (i == 40066) {
            String stringObjectValue = MediationValueUtil.objectValue(sparseArray.get(50000), String.class, null);
            Context contextObjectValue = MediationValueUtil.objectValue(sparseArray.get(10000), Context.class, null);
            Objects.toString(contextObjectValue);
            trace();

            if (contextObjectValue instanceof Activity) {
                bannerView = new UnifiedBannerView((Activity) contextObjectValue, stringObjectValue, new UnifiedAdListener(this, 0));
                // AsyncUtils.saveSampledValue gets the context and this class name only when the
                // current thread is not named gm_t_main; ops 40030 and 40036 repeat this check.
                if (!Thread.currentThread().getName().equals("gm_t_main")) {
                    AsyncUtils.saveSampledValue(contextObjectValue, BannerAdFunction.class.getName());
                }
            }

            return null;
        }
        if (i == 40002) {
            Object objectObjectValue = MediationValueUtil.objectValue(sparseArray.get(10004), Object.class, null);
            Objects.toString(objectObjectValue);
            trace();

            // The callback is replaced only when a banner exists, so a load request without one
            // keeps the old callback and starts nothing.
            if (bannerView != null) {
                callback = AdnAdapterBridgeWrapper.covertToFunction(objectObjectValue);
                bannerView.loadAD();
            }

            return null;
        }
        if (i == 40067) {
            // Value from key 50022 with 0 as the fallback given, passed unchanged to setRefresh.
            int iIntValue = MediationValueUtil.objectValue(sparseArray.get(50022), Integer.class, 0).intValue();
            trace();

            if (bannerView != null) {
                bannerView.setRefresh(iIntValue);
            }

            return null;
        }
        if (i == 40031) {
            int iIntValue2 = MediationValueUtil.objectValue(sparseArray.get(50014), Integer.class, 0).intValue();
            trace();

            // Width -1 with height -2 is the default; a positive value from key 50014 replaces
            // only the width, so 320 gives ADSize(320, -2), while 0 or a negative value keeps -1.
            adSize = new ADSize(-1, -2);
            if (iIntValue2 > 0) {
                adSize = new ADSize(iIntValue2, -2);
            }

            return null;
        }
        if (i == 40030) {
            String stringObjectValue2 = MediationValueUtil.objectValue(sparseArray.get(50000), String.class, null);
            Context contextObjectValue2 = MediationValueUtil.objectValue(sparseArray.get(10000), Context.class, null);
            String stringObjectValue3 = MediationValueUtil.objectValue(sparseArray.get(50002), String.class, null);
            Objects.toString(contextObjectValue2);
            trace();

            // Key 50002 picks the constructor: null or empty uses the four-argument form, and a
            // non-empty string is added as a fifth argument.
            if (TextUtils.isEmpty(stringObjectValue3)) {
                expressAd = new NativeExpressAD(contextObjectValue2, adSize, stringObjectValue2, expressAdListener);
            } else {
                expressAd = new NativeExpressAD(contextObjectValue2, adSize, stringObjectValue2, expressAdListener, stringObjectValue3);
            }
            if (!Thread.currentThread().getName().equals("gm_t_main")) {
                AsyncUtils.saveSampledValue(contextObjectValue2, BannerAdFunction.class.getName());
            }

            return null;
        }
        if (i == 40018) {
            Map mapObjectValue = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
            Objects.toString(mapObjectValue);
            trace();

            // A default-built VideoOption is applied unless the map holds a VideoOption under
            // key_gdt_video_option; a missing map or a value of another type still applies the
            // default.
            VideoOption videoOption = new VideoOption.Builder().build();
            if (mapObjectValue != null) {
                Object obj = mapObjectValue.get("key_gdt_video_option");
                if (obj instanceof VideoOption) {
                    videoOption = (VideoOption) obj;
                }
            }
            if (expressAd != null) {
                expressAd.setVideoOption(videoOption);
            }

            return null;
        }
        if (i == 40019) {
            Map mapObjectValue2 = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
            Objects.toString(mapObjectValue2);
            trace();

            // Only a positive Integer is applied, to each ad object that exists at the time; a
            // value sent before op 40030 or 40036 has built an object is not kept for later.
            if (mapObjectValue2 != null) {
                Object obj2 = mapObjectValue2.get("key_gdt_max_video_duration");
                if (obj2 instanceof Integer) {
                    int iIntValue3 = ((Integer) obj2).intValue();
                    if (iIntValue3 > 0) {
                        if (expressAd != null) {
                            expressAd.setMaxVideoDuration(iIntValue3);
                        }
                        if (unifiedAd != null) {
                            unifiedAd.setMaxVideoDuration(iIntValue3);
                        }
                    }
                }
            }

            return null;
        }
        if (i == 40020) {
            Map mapObjectValue3 = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
            Objects.toString(mapObjectValue3);
            trace();

            // Same rules as the maximum-duration branch: a positive Integer goes to whichever of
            // expressAd and unifiedAd exist.
            if (mapObjectValue3 != null) {
                Object obj3 = mapObjectValue3.get("key_gdt_min_video_duration");
                if (obj3 instanceof Integer) {
                    int iIntValue4 = ((Integer) obj3).intValue();
                    if (iIntValue4 > 0) {
                        if (expressAd != null) {
                            expressAd.setMinVideoDuration(iIntValue4);
                        }
                        if (unifiedAd != null) {
                            unifiedAd.setMinVideoDuration(iIntValue4);
                        }
                    }
                }
            }

            return null;
        }
        if (i == 40068) {
            Object objectObjectValue2 = MediationValueUtil.objectValue(sparseArray.get(10004), Object.class, null);
            // Ad count from key 10013 with fallback 0, passed to loadAD; the callback is stored
            // only when expressAd exists.
            int iIntValue5 = MediationValueUtil.objectValue(sparseArray.get(10013), Integer.class, 0).intValue();
            Objects.toString(objectObjectValue2);
            trace();

            if (expressAd != null) {
                callback = AdnAdapterBridgeWrapper.covertToFunction(objectObjectValue2);
                expressAd.loadAD(iIntValue5);
            }

            return null;
        }
        if (i == 40036) {
            String stringObjectValue4 = MediationValueUtil.objectValue(sparseArray.get(50000), String.class, null);
            Context contextObjectValue3 = MediationValueUtil.objectValue(sparseArray.get(10000), Context.class, null);
            String stringObjectValue5 = MediationValueUtil.objectValue(sparseArray.get(50002), String.class, null);
            Objects.toString(contextObjectValue3);
            trace();

            if (TextUtils.isEmpty(stringObjectValue5)) {
                unifiedAd = new NativeUnifiedAD(contextObjectValue3, stringObjectValue4, unifiedAdListener);
            } else {
                unifiedAd = new NativeUnifiedAD(contextObjectValue3, stringObjectValue4, unifiedAdListener, stringObjectValue5);
            }
            if (!Thread.currentThread().getName().equals("gm_t_main")) {
                AsyncUtils.saveSampledValue(contextObjectValue3, BannerAdFunction.class.getName());
            }

            return null;
        }
        if (i == 40037) {
            Object objectObjectValue3 = MediationValueUtil.objectValue(sparseArray.get(10004), Object.class, null);
            // Count from key 10013 with fallback 0 goes to loadData, and the callback is swapped
            // in only when unifiedAd exists.
            int iIntValue6 = MediationValueUtil.objectValue(sparseArray.get(10013), Integer.class, 0).intValue();
            Objects.toString(objectObjectValue3);
            trace();

            if (unifiedAd != null) {
                callback = AdnAdapterBridgeWrapper.covertToFunction(objectObjectValue3);
                unifiedAd.loadData(iIntValue6);
            }

            return null;
        }
        if (i == 40025) {
            Map mapObjectValue4 = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
            Objects.toString(mapObjectValue4);
            trace();

            // The whole map goes to the static GlobalSetting.setExtraUserData, not to a field of
            // this instance; a null map leaves the setting as it was.
            if (mapObjectValue4 != null) {
                GlobalSetting.setExtraUserData(mapObjectValue4);
            }

            return null;
        }

        // Codes that match no branch fall through to here and return null.
        return null;
    }

    /**
     * Returns null; this bridge exposes no stored values.
     */
    @Override
    public final SparseArray get() {
        return null;
    }

    @Override

    public final ValueSet values() {
        return null;
    }
}
