/*
 * Wraps one UnifiedInterstitialAD behind the mediation Bridge interface. call turns each incoming
 * ValueSet into a SparseArray, and applyFunction then switches on the method id. Id 40017 has to
 * run first, because it builds the ad that loading (40002) and the video settings (40018 to 40020)
 * act on. Until it runs, those ids do nothing. Ad events go to the shared adListener, and the
 * Function handed over at load time is kept in the public callback field.
 */
package adapter.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import globals.Intrinsics;
import ad.task.AsyncUtils;

public final class GdtInterstitialBasicFunction extends AdnAdapterBaseFunction implements Bridge {
    /**
     * One listener instance is passed to every ad that 40017 builds, so recreating the ad does not
     * change where its events go.
     */
    public final GdtAdListener adListener = new GdtAdListener(this, 3);
    public Function callback;
    /**
     * Assigned only by 40017, and only for an Activity context. It stays null until then, and a
     * later 40017 with a non-Activity context leaves the previous ad in place.
     */
    public UnifiedInterstitialAD interstitialAd;
    public InterstitialAdFunction extraHelper;

    @Override
    public final Object applyFunction(int methodID, SparseArray args, Class callerClass) {
        String posId;
        Context context;
        switch (methodID) {
            case 40017: {
                UnifiedInterstitialAD interstitialAd;
                posId = MediationValueUtil.objectValue(args.get(50000), String.class, null);
                context = MediationValueUtil.objectValue(args.get(10000), Context.class, null);
                Objects.toString(context);
                Intrinsics.logCall();
                // A null or non-Activity context creates nothing, because the ad constructor is
                // given the context cast to Activity.
                if (context instanceof Activity) {
                    interstitialAd = new UnifiedInterstitialAD((Activity) context, posId, this.adListener);
                    this.interstitialAd = interstitialAd;
                    // Created outside the mediation main thread
                    if (!Thread.currentThread().getName().equals("gm_t_main")) {
                        // The context and this class's name are recorded through
                        // AsyncUtils.saveSampledValue only when the thread is not named gm_t_main.
                        // The ad is assigned on every thread.
                        AsyncUtils.saveSampledValue(context, GdtInterstitialBasicFunction.class.getName());
                    }
                }
                break;
            }
            case 40002: {
                Object callback = MediationValueUtil.objectValue(args.get(10004), Object.class, null);
                Objects.toString(callback);
                Intrinsics.logCall();
                // The callback is stored only when an ad exists. A load before 40017 therefore
                // neither keeps the callback nor starts loading.
                if (this.interstitialAd != null) {
                    this.callback = AdnAdapterBridgeWrapper.covertToFunction(callback);
                    // Uses the plain loadAD, whereas GdtInterstitialFunction calls
                    // loadFullScreenAD.
                    this.interstitialAd.loadAD();
                }
                break;
            }
            case 40018: {
                Map setting = MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                Objects.toString(setting);
                Intrinsics.logCall();
                // Starts from a default VideoOption, which is replaced only by a real VideoOption
                // under key_gdt_video_option. A null map or a wrong-typed value still applies the
                // default.
                VideoOption option = new VideoOption.Builder().build();
                if (setting != null) {
                    Object extraObj = setting.get("key_gdt_video_option");
                    if (extraObj instanceof VideoOption) {
                        option = (VideoOption) extraObj;
                    }
                }
                UnifiedInterstitialAD interstitialAd = this.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.setVideoOption(option);
                }
                break;
            }
            case 40019: {
                Map setting = MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                Objects.toString(setting);
                Intrinsics.logCall();
                if (setting != null) {
                    Object extra = setting.get("key_gdt_max_video_duration");
                    if (extra instanceof Integer) {
                        int maxVideoDuration = (Integer) extra;
                        // Only a positive Integer is applied: 30 is passed on, while 0, -5, or a
                        // Long 30 (which fails the Integer check) set nothing.
                        if (maxVideoDuration > 0) {
                            UnifiedInterstitialAD interstitialAd = this.interstitialAd;
                            if (interstitialAd != null) {
                                interstitialAd.setMaxVideoDuration(maxVideoDuration);
                            }
                        }
                    }
                }
                break;
            }
            case 40020: {
                Map setting = MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                Objects.toString(setting);
                Intrinsics.logCall();
                if (setting != null) {
                    Object extra = setting.get("key_gdt_min_video_duration");
                    if (extra instanceof Integer) {
                        int minVideoDuration = (Integer) extra;
                        // Same rule as the maximum: only a positive Integer is passed on, and only
                        // once the ad exists.
                        if (minVideoDuration > 0) {
                            UnifiedInterstitialAD interstitialAd = this.interstitialAd;
                            if (interstitialAd != null) {
                                interstitialAd.setMinVideoDuration(minVideoDuration);
                            }
                        }
                    }
                }
                break;
            }
            case 40025: {
                Map extra = MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                Objects.toString(extra);
                Intrinsics.logCall();
                if (extra != null) {
                    // A static call that does not depend on interstitialAd, so it runs even before
                    // 40017.
                    GlobalSetting.setExtraUserData(extra);
                }
                break;
            }
        }
        return null;
    }

    @Override
    public final ValueSet values() {
        // Exposes no values; always returns null, as get does.
        return null;
    }

    @Override
    public final Object call(int methodID, ValueSet args, Class callerClass) {
        // Bridge entry point: flattens the ValueSet into a SparseArray and returns applyFunction's
        // result, which is always null.
        return this.applyFunction(methodID, AdnAdapterValueSetBuilder.converToSparseArray(args), callerClass);
    }

    @Override
    public final SparseArray get() {
        return null;
    }

}
