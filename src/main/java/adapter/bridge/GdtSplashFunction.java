/*
 * Wraps one SplashAD behind the mediation Bridge interface. call flattens each ValueSet into a
 * SparseArray for applyFunction, which switches on the method id. Id 40024 must run first, because
 * it creates the ad that preloading (40026) and fetching (40027, 40028) use; before that those ids
 * do nothing. Both fetch paths store the caller's Function in callback, and ad events go to
 * adListener.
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
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import globals.Intrinsics;
import ad.task.AsyncUtils;

public final class GdtSplashFunction extends AdnAdapterBaseFunction implements Bridge {
    /**
     * Unlike the interstitial adapters this field is not final, so replacing it affects only
     * splash ads created afterwards.
     */
    public GdtAdListener adListener = new GdtAdListener(this, 7);
    /**
     * Set by 40024 only for an Activity context. A non-Activity context keeps any earlier ad.
     */
    public SplashAD splashAd;
    public NativeSplashAdFunction splashHelper;
    public Function callback;

    @Override
    public final Object applyFunction(int methodID, SparseArray args, Class callerClass) {
        String posId;
        Context context;
        int timeout;
        Object callback;
        switch (methodID) {
            case 40024: {
                posId = MediationValueUtil.objectValue(args.get(50000), String.class, null);
                context = MediationValueUtil.objectValue(args.get(10000), Context.class, null);
                // A missing timeout becomes 0 and is passed to the SplashAD constructor unchanged.
                timeout = MediationValueUtil.objectValue(args.get(50011), Integer.class, 0).intValue();
                Objects.toString(context);
                Intrinsics.logCall();
                if (context instanceof Activity) {
                    // The Activity check gates creation, but the context is passed uncast.
                    splashAd = new SplashAD(context, posId, adListener, timeout);
                    // Created outside the mediation main thread
                    if (!Thread.currentThread().getName().equals("gm_t_main")) {
                        // Called only off the gm_t_main thread, with the context and this class's
                        // name.
                        AsyncUtils.saveSampledValue(context, GdtSplashFunction.class.getName());
                    }
                }
                break;
            }
            case 40026: {
                Intrinsics.logCall();
                if (splashAd != null) {
                    // Needs no callback; without an ad this id has no effect.
                    splashAd.preLoad();
                }
                break;
            }
            case 40028: {
                callback = MediationValueUtil.objectValue(args.get(10004), Object.class, null);
                Objects.toString(callback);
                Intrinsics.logCall();
                if (splashAd != null) {
                    // The callback is replaced before the fetch starts, and only when an ad
                    // exists.
                    this.callback = AdnAdapterBridgeWrapper.covertToFunction(callback);
                    splashAd.fetchFullScreenAdOnly();
                }
                break;
            }
            case 40027: {
                callback = MediationValueUtil.objectValue(args.get(10004), Object.class, null);
                Objects.toString(callback);
                Intrinsics.logCall();
                if (splashAd != null) {
                    this.callback = AdnAdapterBridgeWrapper.covertToFunction(callback);
                    // Same as 40028 except that fetchAdOnly is called instead of
                    // fetchFullScreenAdOnly.
                    splashAd.fetchAdOnly();
                }
                break;
            }
            case 40025: {
                Map extra = MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                Objects.toString(extra);
                Intrinsics.logCall();
                if (extra != null) {
                    // Static global setting, applied whether or not splashAd exists.
                    GlobalSetting.setExtraUserData(extra);
                }
                break;
            }
        }
        return null;
    }

    @Override
    public final ValueSet values() {
        return null;
    }

    @Override
    public final Object call(int methodID, ValueSet args, Class callerClass) {
        // Delegates to applyFunction after converting the ValueSet, and so always returns null.
        return this.applyFunction(methodID, AdnAdapterValueSetBuilder.converToSparseArray(args), callerClass);
    }

    @Override
    public final SparseArray get() {
        return null;
    }
}
