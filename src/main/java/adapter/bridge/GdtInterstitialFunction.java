/*
 * Wraps one UnifiedInterstitialAD for full-screen loading behind the mediation Bridge interface.
 * call flattens each ValueSet into a SparseArray, and applyFunction switches on the method id. Id
 * 40017 must come first, because it builds the ad that loading (40002), video limits (40018 to
 * 40020) and server-side verification (40001) act on; before that they do nothing. initExtraHelper
 * wraps whatever ad is current when it is first called in an InterstitialAdFunction.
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import globals.Intrinsics;
import ad.task.AsyncUtils;

public final class GdtInterstitialFunction extends AdnAdapterBaseFunction implements Bridge {
    /**
     * Shared by every ad built here, so events keep the same route when 40017 runs again.
     */
    public final GdtAdListener adListener = new GdtAdListener(this, 2);
    public Function callback;
    /**
     * Null until 40017 receives an Activity context. A later call with any other context keeps the
     * old ad.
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
                // Null or non-Activity contexts build nothing, since the constructor is given the
                // context cast to Activity.
                if (context instanceof Activity) {
                    interstitialAd = new UnifiedInterstitialAD((Activity) context, posId, adListener);
                    this.interstitialAd = interstitialAd;
                    // Created outside the mediation main thread
                    if (!Thread.currentThread().getName().equals("gm_t_main")) {
                        // Runs only when the current thread is not named gm_t_main, passing the
                        // context and this class's name.
                        AsyncUtils.saveSampledValue(context, GdtInterstitialFunction.class.getName());
                    }
                }
                break;
            }
            case 40002: {
                Object callback = MediationValueUtil.objectValue(args.get(10004), Object.class, null);
                Objects.toString(callback);
                Intrinsics.logCall();
                // The callback is kept only when an ad exists, so loading before 40017 drops the
                // callback.
                if (interstitialAd != null) {
                    this.callback = AdnAdapterBridgeWrapper.covertToFunction(callback);
                    interstitialAd.loadFullScreenAD();
                }
                break;
            }
            case 40018: {
                Map setting = MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                Objects.toString(setting);
                Intrinsics.logCall();
                // A null map or a non-VideoOption value under key_gdt_video_option leaves this
                // default in use, and it is still applied.
                VideoOption option = new VideoOption.Builder().build();
                if (setting != null) {
                    Object extraObj = setting.get("key_gdt_video_option");
                    if (extraObj instanceof VideoOption) {
                        option = (VideoOption) extraObj;
                    }
                }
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
                        // Requires a positive Integer: 15 is set, while 0, negative values and
                        // non-Integer numbers are skipped.
                        if (maxVideoDuration > 0 && interstitialAd != null) {
                            interstitialAd.setMaxVideoDuration(maxVideoDuration);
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
                        // Same positivity and ad-existence checks as the maximum duration.
                        if (minVideoDuration > 0 && interstitialAd != null) {
                            interstitialAd.setMinVideoDuration(minVideoDuration);
                        }
                    }
                }
                break;
            }
            case 40001: {
                // The user id and custom data are read as Strings from keys 50003 and 50004;
                // either may be null.
                String userID = MediationValueUtil.objectValue(args.get(50003), String.class, null);
                String customData = MediationValueUtil.objectValue(args.get(50004), String.class, null);
                Intrinsics.logCall();
                ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
                if (userID != null) {
                    builder.setUserId(userID);
                }
                if (customData != null) {
                    builder.setCustomData(customData);
                }
                // Options are applied when a user id is present, even an empty one, or when custom
                // data is non-empty. With userID null and customData "", the builder gets the
                // empty data but nothing is applied.
                if ((userID != null || !TextUtils.isEmpty(customData)) && interstitialAd != null) {
                    interstitialAd.setServerSideVerificationOptions(builder.build());
                }
                break;
            }
            case 40025: {
                Map extra = MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                Objects.toString(extra);
                Intrinsics.logCall();
                // Static SDK-wide call, independent of interstitialAd, so it works before 40017.
                if (extra != null) {
                    GlobalSetting.setExtraUserData(extra);
                }
                break;
            }
        }
        return null;
    }

    /**
     * Builds the helper once from interstitialAd at the time of the first call. If that is before
     * 40017, the helper keeps the null ad, and later reassignment of the field does not rebuild
     * it.
     */
    public final void initExtraHelper() {
        if (extraHelper == null) {
            extraHelper = new InterstitialAdFunction(interstitialAd, 0);
        }
    }

    @Override
    public final ValueSet values() {
        return null;
    }

    @Override
    public final Object call(int methodID, ValueSet args, Class callerClass) {
        // Converts the ValueSet to a SparseArray and delegates to applyFunction.
        return this.applyFunction(methodID, AdnAdapterValueSetBuilder.converToSparseArray(args), callerClass);
    }

    @Override
    public final SparseArray get() {
        return null;
    }

}
