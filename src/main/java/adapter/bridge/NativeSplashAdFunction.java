/*
 * Routes Bridge opcodes to one of two SDK ads depending on type: a NativeUnifiedAD that this class
 * creates, configures and loads, or a SplashAD supplied at construction that it shows, prices and
 * reports auction results for. call() converts the ValueSet to a SparseArray and returns
 * applyFunction's result. For type 0 the order matters: 40036 must create the ad before 40019,
 * 40020 or 40037 have any effect, and 40037 stores the load callback just before loadData. The
 * callback field is written by 40037 for type 0 and by 40009 for type 1.
 */
package adapter.bridge;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.AbstractAD;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.setting.GlobalSetting;

import ad.task.AsyncUtils;
import ad.task.LossReasonParser;
import debug.DebugLog;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * Serves two modes selected by type. Type 0 creates a NativeUnifiedAD on 40036, using an
 * GdtAdListener as listener. Type 1 wraps a given SplashAD with its GdtSplashFunction. ad and
 * listener are cast according to type, so they must hold the matching classes.
 */
public final class NativeSplashAdFunction extends AdnAdapterBaseFunction implements Bridge {

    // 0 drives a NativeUnifiedAD, 1 drives a SplashAD
    public final int type;
    /**
     * A GdtAdListener for type 0, handed to NativeUnifiedAD as its NativeADUnifiedListener; a
     * GdtSplashFunction for type 1, cleared by 40011.
     */
    public Object listener;
    /**
     * Null for type 0 until 40036 creates it; for type 1 the SplashAD from the constructor until
     * 40011 nulls it.
     */
    public AbstractAD ad;
    /**
     * Stored from the 10004 argument on 40037 or the 50009 argument on 40009; nothing in this
     * class invokes it.
     */
    public Function callback;

    /**
     * Type 0 starts with no ad; its listener gets a reference back to this instance and the number
     * 1.
     */
    public NativeSplashAdFunction() {
        this.type = 0;
        this.listener = new GdtAdListener(this, 1);
    }

    /**
     * Type 1 takes both objects as given; a null ad is covered by the null checks in
     * applyFunction, and a null listener by the check in 40011.
     */
    public NativeSplashAdFunction(SplashAD splashAD, GdtSplashFunction gdtSplashFunction) {
        this.type = 1;
        this.ad = splashAD;
        this.listener = gdtSplashFunction;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public final ValueSet values() {
        return null;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public final SparseArray get() {
        return null;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public final Object call(int i13, ValueSet value, Class cls) {
        switch (this.type) {
            case 0:
                return applyFunction(i13, AdnAdapterValueSetBuilder.converToSparseArray(value), cls);
            default:
                return applyFunction(i13, AdnAdapterValueSetBuilder.converToSparseArray(value), cls);
        }
    }

    @Override // com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction
    public final Object applyFunction(int i13, SparseArray args, Class cls) {
        boolean z13 = false;
        Integer num = 0;
        Object obj = null;
        switch (this.type) {
            case 0:
                if (i13 == 40036) {
                    // Ad unit id from 50000 and Context from 10000 go straight to the SDK
                    // constructor, and each 40036 replaces any NativeUnifiedAD created before.
                    String str = (String) MediationValueUtil.objectValue(args.get(50000), String.class, null);
                    Context context = (Context) MediationValueUtil.objectValue(args.get(10000), Context.class, null);
                    Objects.toString(context);
                    DebugLog.log();
                    this.ad = new NativeUnifiedAD(context, str, (NativeADUnifiedListener) this.listener);
                    // On any thread not named gm_t_main, AsyncUtils.saveSampledValue records this
                    // class name against the context.
                    if (!Thread.currentThread().getName().equals("gm_t_main")) {
                        AsyncUtils.saveSampledValue(context, NativeSplashAdFunction.class.getName());
                    }
                } else if (i13 == 40019) {
                    Map map = (Map) MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                    Objects.toString(map);
                    DebugLog.log();
                    if (map != null) {
                        // Only a positive Integer under key_gdt_max_video_duration is applied; a
                        // value of another type, zero or a negative number is ignored, and so is a
                        // call before 40036.
                        Object obj2 = map.get("key_gdt_max_video_duration");
                        if (obj2 instanceof Integer) {
                            int intValue = ((Integer) obj2).intValue();
                            if (intValue > 0) {
                                NativeUnifiedAD nativeUnifiedAD = (NativeUnifiedAD) this.ad;
                                if (nativeUnifiedAD != null) {
                                    nativeUnifiedAD.setMaxVideoDuration(intValue);
                                }
                            }
                        }
                    }
                } else if (i13 == 40020) {
                    Map map2 = (Map) MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                    Objects.toString(map2);
                    DebugLog.log();
                    if (map2 != null) {
                        // Same rule as 40019, applied to the minimum duration key.
                        Object obj3 = map2.get("key_gdt_min_video_duration");
                        if (obj3 instanceof Integer) {
                            int intValue2 = ((Integer) obj3).intValue();
                            if (intValue2 > 0) {
                                NativeUnifiedAD nativeUnifiedAD2 = (NativeUnifiedAD) this.ad;
                                if (nativeUnifiedAD2 != null) {
                                    nativeUnifiedAD2.setMinVideoDuration(intValue2);
                                }
                            }
                        }
                    }
                } else if (i13 == 40037) {
                    Object objectValue = MediationValueUtil.objectValue(args.get(10004), Object.class, null);
                    // Load count from 10013, defaulting to 0 when absent.
                    int intValue3 = ((Integer) MediationValueUtil.objectValue(args.get(10013), Integer.class, 0)).intValue();
                    Objects.toString(objectValue);
                    DebugLog.log();
                    if (((NativeUnifiedAD) this.ad) != null) {
                        // The callback is stored only when an ad exists, so a 40037 before 40036
                        // drops the callback and loads nothing.
                        this.callback = AdnAdapterBridgeWrapper.covertToFunction(objectValue);
                        ((NativeUnifiedAD) this.ad).loadData(intValue3);
                    }
                } else if (i13 == 40025) {
                    Map map3 = (Map) MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                    Objects.toString(map3);
                    DebugLog.log();
                    if (map3 != null) {
                        // Passed to the static GlobalSetting.setExtraUserData, so it needs no ad
                        // to exist.
                        GlobalSetting.setExtraUserData(map3);
                    }
                }
                return null;
            // Type 1: every cast of ad to SplashAD and of listener to GdtSplashFunction relies on
            // the constructor having stored those classes.
            default:
                if (i13 == 40003) {
                    // ECPM as an Integer, or -1 when no ad is held.
                    Object[] objArr = {((SplashAD) this.ad) != null ? Integer.valueOf(((SplashAD) this.ad).getECPM()) : -1};
                    obj = objArr[0];
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40004) {
                    Object[] objArr2 = {((SplashAD) this.ad) != null ? ((SplashAD) this.ad).getECPMLevel() : ""};
                    obj = objArr2[0];
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40008) {
                    ViewGroup viewGroup = (ViewGroup) MediationValueUtil.objectValue(args.get(50013), ViewGroup.class, null);
                    // The container comes from 50013; 40008 uses showAd and 40029
                    // showFullScreenAd, and both are skipped when the container or the ad is
                    // missing.
                    if (((SplashAD) this.ad) != null && viewGroup != null) {
                        Objects.toString(viewGroup);
                        DebugLog.log();
                        ((SplashAD) this.ad).showAd(viewGroup);
                    }
                    return obj;
                }
                if (i13 == 40029) {
                    ViewGroup viewGroup2 = (ViewGroup) MediationValueUtil.objectValue(args.get(50013), ViewGroup.class, null);
                    if (((SplashAD) this.ad) != null && viewGroup2 != null) {
                        Objects.toString(viewGroup2);
                        DebugLog.log();
                        ((SplashAD) this.ad).showFullScreenAd(viewGroup2);
                    }
                    return obj;
                }
                if (i13 == 40009) {
                    this.callback = AdnAdapterBridgeWrapper.covertToFunction(MediationValueUtil.objectValue(args.get(50009), Object.class, null));
                    return obj;
                }
                if (i13 == 40010) {
                    SplashAD splashAD = (SplashAD) this.ad;
                    obj = Boolean.valueOf(splashAD != null && splashAD.isValid());
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40011) {
                    DebugLog.log();
                    // Only references are released: the ad is nulled and the GdtSplashFunction's
                    // adListener cleared, after which query opcodes return their fallbacks.
                    this.ad = null;
                    GdtSplashFunction gdtSplashFunction = (GdtSplashFunction) this.listener;
                    if (gdtSplashFunction != null) {
                        gdtSplashFunction.adListener = null;
                        this.listener = null;
                    }
                    return obj;
                }
                if (i13 == 40012) {
                    if (((SplashAD) this.ad) == null) {
                        z13 = true;
                    }
                    obj = Boolean.valueOf(z13);
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40013) {
                    // Price from 50007, defaulting to num, which is 0.
                    int intValue4 = ((Integer) MediationValueUtil.objectValue(args.get(50007), Integer.class, num)).intValue();
                    DebugLog.log();
                    if (((SplashAD) this.ad) != null) {
                        ((SplashAD) this.ad).sendWinNotification(intValue4);
                    }
                    return obj;
                }
                if (i13 == 40014) {
                    Map map4 = (Map) MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                    Objects.toString(map4);
                    DebugLog.log();
                    if (map4 != null && ((SplashAD) this.ad) != null) {
                        // Only a positive parsed reason is reported, with 0 and null as the other
                        // arguments.
                        int parse = LossReasonParser.parse(map4.get("bidding_lose_reason"));
                        if (parse > 0) {
                            ((SplashAD) this.ad).sendLossNotification(0, parse, null);
                        }
                    }
                    return obj;
                }
                if (i13 != 40015) {
                    return obj;
                }
                // Extra info stays null when no ad is held.
                if (((SplashAD) this.ad) != null) {
                    obj = ((SplashAD) this.ad).getExtraInfo();
                }
                Objects.toString(obj);
                DebugLog.log();
                return obj;
        }
    }
}
