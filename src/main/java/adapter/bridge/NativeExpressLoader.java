/*
 * Exposes the SDK's express and unified native ad loaders to the mediation framework through
 * numeric command codes. call converts the incoming ValueSet to a SparseArray and dispatches it to
 * applyFunction. That switch creates an ad (40030 or 40036), applies settings such as size, video
 * duration limits, video options and extra user data, and starts a load (40002 or 40037) after
 * storing the result callback. Results come back asynchronously through NativeExpressListener or
 * GdtAdListener, and NativeExpressListener uses the stored callback and the viewCallbacks map.
 * Order matters: 40031 must come before 40030, because the size is read when the express ad is
 * built, and the duration and video commands only affect ads that already exist.
 */
package adapter.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import reporter.IntrinsicsReporter;
import ad.task.AsyncUtils;

public final class NativeExpressLoader extends AdnAdapterBaseFunction implements Bridge {
    /**
     * Read only when 40030 builds the express ad; null if 40031 has not run yet.
     */
    public ADSize adSize;
    /**
     * One field for both load commands: each load replaces it, and NativeExpressListener and
     * notifyError report through whichever callback was stored last.
     */
    public Function callback;
    public NativeExpressAD expressAd;
    public final NativeExpressListener expressListener = new NativeExpressListener(this);
    public NativeUnifiedAD unifiedAd;
    public final GdtAdListener unifiedListener = new GdtAdListener(this, 5);
    /**
     * Maps each SDK view object to its wrapper; filled on a successful express load, with entries
     * removed on close or on the wrapper's destroy.
     */
    public ConcurrentHashMap<Object, NativeExpressViewFunction> viewCallbacks;

    /**
     * Builds the failure result: the wrapped error under 50006 and 60001 under -99999987. Nothing
     * happens when no callback is set.
     */
    public static void notifyError(NativeExpressLoader nativeExpressLoader, AdError adError) {
        if (nativeExpressLoader.callback != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            sparseArray.put(50006, new AdErrorWrapper(adError));
            sparseArray.put(-99999987, 60001);
            sparseArray.put(-99999985, null);
            nativeExpressLoader.callback.apply(sparseArray);
        }
    }

    @Override
    public final Object applyFunction(int code, SparseArray args, Class ret) {
        switch (code) {
            case 40002: { // load express ad
                Object objectValue = MediationValueUtil.objectValue(args.get(10004), Object.class, null);
                int intValue = MediationValueUtil.objectValue(args.get(10013), Integer.class, 0).intValue();
                Objects.toString(objectValue);
                IntrinsicsReporter.report();
                // Without a prior 40030 there is no ad to load, so the call returns early, the
                // stored callback is left as it was, and no error is reported.
                if (this.expressAd == null) {
                    return null;
                }
                // The callback is replaced before loadAD starts, so this load's results go to the
                // new receiver; the integer from key 10013 (0 when absent) is passed straight to
                // loadAD.
                this.callback = AdnAdapterBridgeWrapper.covertToFunction(objectValue);
                this.expressAd.loadAD(intValue);
                return null;
            }
            case 40031: { // express width
                int intValue2 = MediationValueUtil.objectValue(args.get(50014), Integer.class, 0).intValue();
                IntrinsicsReporter.report();
                // Reset first, so any non-positive width falls back to the default: width 0 gives
                // ADSize(-1, -2), while width 360 gives ADSize(360, -2).
                this.adSize = new ADSize(-1, -2);
                if (intValue2 <= 0) {
                    return null;
                }
                this.adSize = new ADSize(intValue2, -2);
                return null;
            }
            case 40030: { // create express ad
                String str = (String) MediationValueUtil.objectValue(args.get(50000), String.class, null);
                Context context = (Context) MediationValueUtil.objectValue(args.get(10000), Context.class, null);
                String str2 = (String) MediationValueUtil.objectValue(args.get(50002), String.class, null);
                Objects.toString(context);
                IntrinsicsReporter.report();
                // The five-argument constructor is used only when key 50002 holds a non-empty
                // string; adSize is read as it is now, so a later 40031 does not change this ad.
                this.expressAd = TextUtils.isEmpty(str2) ? new NativeExpressAD(context, this.adSize, str, this.expressListener) : new NativeExpressAD(context, this.adSize, str, this.expressListener, str2);
                // Only when not running on the "gm_t_main" thread
                if (Thread.currentThread().getName().equals("gm_t_main")) {
                    return null;
                }
                // Runs on every thread except the one named gm_t_main, with the context and this
                // class name.
                AsyncUtils.saveSampledValue(context, NativeExpressLoader.class.getName());
                return null;
            }
            case 40019: { // max video duration
                Map map = (Map) MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                Objects.toString(map);
                IntrinsicsReporter.report();
                if (map != null) {
                    Object obj = map.get("key_gdt_max_video_duration");
                    if (obj instanceof Integer) {
                        Integer num = (Integer) obj;
                        // Only a positive Integer is applied; a missing key, another numeric type
                        // such as Long, or 0 leaves both ads unchanged.
                        if (num.intValue() > 0) {
                            NativeExpressAD nativeExpressAD = this.expressAd;
                            if (nativeExpressAD != null) {
                                // When both ads exist, both receive the same limit.
                                nativeExpressAD.setMaxVideoDuration(num.intValue());
                            }
                            NativeUnifiedAD nativeUnifiedAD = this.unifiedAd;
                            if (nativeUnifiedAD != null) {
                                nativeUnifiedAD.setMaxVideoDuration(num.intValue());
                                return null;
                            }
                        }
                    }
                }
                return null;
            }
            case 40020: { // min video duration
                Map map2 = (Map) MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                Objects.toString(map2);
                IntrinsicsReporter.report();
                if (map2 != null) {
                    Object obj2 = map2.get("key_gdt_min_video_duration");
                    if (obj2 instanceof Integer) {
                        Integer num2 = (Integer) obj2;
                        // Same rule as the maximum: only a positive Integer reaches the ads.
                        if (num2.intValue() > 0) {
                            NativeExpressAD nativeExpressAD2 = this.expressAd;
                            if (nativeExpressAD2 != null) {
                                nativeExpressAD2.setMinVideoDuration(num2.intValue());
                            }
                            NativeUnifiedAD nativeUnifiedAD2 = this.unifiedAd;
                            if (nativeUnifiedAD2 != null) {
                                nativeUnifiedAD2.setMinVideoDuration(num2.intValue());
                                return null;
                            }
                        }
                    }
                }
                return null;
            }
            case 40018: { // video option
                Map map3 = (Map) MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                Objects.toString(map3);
                IntrinsicsReporter.report();
                // Starts from a default VideoOption, so the express ad always receives one even
                // when the map lacks a VideoOption under key_gdt_video_option; the unified ad is
                // not touched.
                VideoOption build = new VideoOption.Builder().build();
                if (map3 != null) {
                    Object obj3 = map3.get("key_gdt_video_option");
                    if (obj3 instanceof VideoOption) {
                        build = (VideoOption) obj3;
                    }
                }
                NativeExpressAD nativeExpressAD3 = this.expressAd;
                if (nativeExpressAD3 == null) {
                    return null;
                }
                nativeExpressAD3.setVideoOption(build);
                return null;
            }
            case 40025: { // extra user data
                Map map4 = (Map) MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                Objects.toString(map4);
                IntrinsicsReporter.report();
                if (map4 == null) {
                    return null;
                }
                // Set on the SDK's static GlobalSetting rather than on either ad held by this
                // loader.
                GlobalSetting.setExtraUserData(map4);
                return null;
            }
            case 40036: { // create unified ad
                String str3 = (String) MediationValueUtil.objectValue(args.get(50000), String.class, null);
                Context context2 = (Context) MediationValueUtil.objectValue(args.get(10000), Context.class, null);
                String str4 = (String) MediationValueUtil.objectValue(args.get(50002), String.class, null);
                Objects.toString(context2);
                IntrinsicsReporter.report();
                // Built with unifiedListener instead of expressListener; key 50002 picks the
                // constructor the same way as in 40030.
                this.unifiedAd = TextUtils.isEmpty(str4) ? new NativeUnifiedAD(context2, str3, this.unifiedListener) : new NativeUnifiedAD(context2, str3, this.unifiedListener, str4);
                // Only when not running on the "gm_t_main" thread
                if (Thread.currentThread().getName().equals("gm_t_main")) {
                    return null;
                }
                AsyncUtils.saveSampledValue(context2, NativeExpressLoader.class.getName());
                return null;
            }
            case 40037: { // load unified ad
                Object objectValue2 = MediationValueUtil.objectValue(args.get(10004), Object.class, null);
                int intValue3 = MediationValueUtil.objectValue(args.get(10013), Integer.class, 0).intValue();
                Objects.toString(objectValue2);
                IntrinsicsReporter.report();
                if (this.unifiedAd == null) {
                    return null;
                }
                // As in 40002, the shared callback is replaced, so if an express load and a
                // unified load overlap, both report to the one set last.
                this.callback = AdnAdapterBridgeWrapper.covertToFunction(objectValue2);
                this.unifiedAd.loadData(intValue3);
                return null;
            }
            default:
                return null;
        }
    }

    @Override
    public final Object call(int code, ValueSet args, Class ret) {
        // Always returns null; the result of applyFunction, which is null for every code here, is
        // not passed on.
        applyFunction(code, AdnAdapterValueSetBuilder.converToSparseArray(args), ret);
        return null;
    }

    @Override
    public final SparseArray get() {
        // This bridge carries no values of its own, so both accessors return null.
        return null;
    }

    @Override
    public final ValueSet values() {
        return null;
    }
}
