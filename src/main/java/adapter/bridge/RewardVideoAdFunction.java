/*
 * Creates and loads a rewarded video ad in response to Bridge opcodes. 40000 builds the
 * RewardVideoAD around the listener made in the constructor, 40001 attaches server-side
 * verification options, 40002 stores the load callback and starts loading, and 40025 sets global
 * extra user data. 40001 and 40002 do nothing until 40000 has created the ad with a non-null
 * Context. Every path returns null.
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
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.setting.GlobalSetting;

import ad.task.AsyncUtils;
import debug.DebugLog;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public final class RewardVideoAdFunction extends AdnAdapterBaseFunction implements Bridge {

    /**
     * Built once with this instance and 6, and given to every RewardVideoAD this class creates.
     */
    public final GdtAdListener listener;
    public Function callback;
    /**
     * Null until a 40000 with a non-null Context; replaced on each such call.
     */
    public RewardVideoAD rewardVideoAd;
    public BannerOrRewardVideoWrapper helper;

    public RewardVideoAdFunction() {
        this.listener = new GdtAdListener(this, 6);
    }

    /**
     * Creates the wrapper only on first use, capturing rewardVideoAd at that moment; a later 40000
     * that replaces the ad does not update the wrapper, and a call before 40000 captures null.
     */
    public final void ensureHelper() {
        if (this.helper == null) {
            this.helper = new BannerOrRewardVideoWrapper(this.rewardVideoAd, 1);
        }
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
    public final Object call(int i10, ValueSet valueSet, Class cls) {
        applyFunction(i10, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), cls);
        return null;
    }

    @Override // com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction
    public final Object applyFunction(int i10, SparseArray args, Class cls) {
        if (i10 == 40000) {
            // The SDK flag is the negation of 50001: an absent or false value gives true, true
            // gives false.
            boolean z10 = !((Boolean) MediationValueUtil.objectValue(args.get(50001), Boolean.class, Boolean.FALSE)).booleanValue();
            String str = (String) MediationValueUtil.objectValue(args.get(50002), String.class, null);
            String str2 = (String) MediationValueUtil.objectValue(args.get(50000), String.class, null);
            Context context = (Context) MediationValueUtil.objectValue(args.get(10000), Context.class, null);
            Objects.toString(context);
            DebugLog.log();
            if (context != null) {
                // An empty or missing 50002 string picks the four-argument constructor; otherwise
                // it is passed as the fifth argument.
                this.rewardVideoAd = TextUtils.isEmpty(str) ? new RewardVideoAD(context, str2, this.listener, z10) : new RewardVideoAD(context, str2, this.listener, z10, str);
                // On any thread not named gm_t_main, AsyncUtils.saveSampledValue records this
                // class name against the context.
                if (!Thread.currentThread().getName().equals("gm_t_main")) {
                    AsyncUtils.saveSampledValue(context, RewardVideoAdFunction.class.getName());
                }
            }
            return null;
        }
        if (i10 == 40001) {
            String str3 = (String) MediationValueUtil.objectValue(args.get(50003), String.class, null);
            String str4 = (String) MediationValueUtil.objectValue(args.get(50004), String.class, null);
            DebugLog.log();
            ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
            if (str3 != null) {
                builder.setUserId(str3);
            }
            if (str4 != null) {
                builder.setCustomData(str4);
            }
            // Options are applied only when a user id was given or the custom data is non-empty;
            // with no user id and empty custom data the builder is filled but never applied.
            if (str3 != null || !TextUtils.isEmpty(str4)) {
                RewardVideoAD rewardVideoAD = this.rewardVideoAd;
                if (rewardVideoAD != null) {
                    rewardVideoAD.setServerSideVerificationOptions(builder.build());
                }
            }
            return null;
        }
        if (i10 == 40002) {
            Object objectValue = MediationValueUtil.objectValue(args.get(10004), Object.class, null);
            Objects.toString(objectValue);
            DebugLog.log();
            if (this.rewardVideoAd != null) {
                // The callback from 10004 is kept only when an ad exists, and loadAD then starts
                // loading.
                this.callback = AdnAdapterBridgeWrapper.covertToFunction(objectValue);
                this.rewardVideoAd.loadAD();
            }
            return null;
        }
        if (i10 == 40025) {
            Map map = (Map) MediationValueUtil.objectValue(args.get(50010), Map.class, null);
            Objects.toString(map);
            DebugLog.log();
            if (map != null) {
                GlobalSetting.setExtraUserData(map);
            }
            return null;
        }
        return null;
    }
}
