/*
 * Adapts a UnifiedInterstitialAD to the Bridge protocol. call() turns the incoming ValueSet into a
 * SparseArray and hands it to applyFunction, which dispatches on an integer opcode to read bid
 * data, attach listeners, show, validate, destroy or report auction results for the wrapped ad.
 * The type field picks full-screen or plain show and decides which opcodes are handled. The
 * resultCallback stored by opcode 40009 is the channel the notify methods push events through, so
 * they do nothing until 40009 has supplied a function. Once 40011 has nulled the ad field, every
 * opcode falls back to its default result.
 */
package adapter.bridge;

import android.app.Activity;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import ad.task.LossReasonParser;
import debug.DebugLog;
import event.AdEventSender;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * The ad field is only ever changed by opcode 40011 setting it to null, so one instance serves one
 * ad for its whole life.
 */
public final class InterstitialAdFunction extends AdnAdapterBaseFunction implements Bridge {

    // 0 shows the ad full screen, any other value uses the plain show()
    public final int type;
    /**
     * The wrapped SDK ad, or null after opcode 40011 or when constructed with null; every opcode
     * checks it before use.
     */
    public UnifiedInterstitialAD ad;
    /**
     * Set by opcode 40009 from argument 50009 through AdnAdapterBridgeWrapper.covertToFunction;
     * each notify method hands it one SparseArray event and does nothing while it is null.
     */
    public Function resultCallback;

    /**
     * The ad is kept as given; a null ad is accepted and makes every query opcode return its
     * fallback value.
     */
    public InterstitialAdFunction(UnifiedInterstitialAD unifiedInterstitialAD, int type) {
        this.type = type;
        this.ad = unifiedInterstitialAD;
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
        boolean z13;
        boolean z14;
        Object obj = null;
        switch (this.type) {
            case 0:
                if (i13 == 40003) {
                    UnifiedInterstitialAD unifiedInterstitialAD = this.ad;

                    // Returns the ECPM as an Integer, or -1 when no ad is held, for example after
                    // 40011.
                    Object[] objArr2 = {unifiedInterstitialAD != null ? Integer.valueOf(unifiedInterstitialAD.getECPM()) : -1};
                    obj = objArr2[0];
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40004) {
                    UnifiedInterstitialAD unifiedInterstitialAD2 = this.ad;
                    // ECPM level string, or the empty string when no ad is held.
                    obj = unifiedInterstitialAD2 != null ? unifiedInterstitialAD2.getECPMLevel() : "";
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40021) {
                    UnifiedInterstitialAD unifiedInterstitialAD3 = this.ad;
                    // Ad pattern type, or 0 when no ad is held.
                    Object[] objArr = {unifiedInterstitialAD3 != null ? Integer.valueOf(unifiedInterstitialAD3.getAdPatternType()) : 0};
                    obj = objArr[0];
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40022) {
                    DebugLog.log();
                    UnifiedInterstitialAD unifiedInterstitialAD4 = this.ad;
                    if (unifiedInterstitialAD4 != null) {
                        // Builds a new InterstitialListener given a reference back to this
                        // function each time the opcode is called; nothing happens without an ad.
                        unifiedInterstitialAD4.setMediaListener(new InterstitialListener(this));
                    }
                    return obj;
                }
                if (i13 == 40023) {
                    DebugLog.log();
                    UnifiedInterstitialAD unifiedInterstitialAD5 = this.ad;
                    if (unifiedInterstitialAD5 != null) {
                        unifiedInterstitialAD5.setRewardListener(new InterstitialListener(this));
                    }
                    return obj;
                }
                if (i13 == 40008) {
                    // The Activity comes from key 50008 with a null default; if it is missing the
                    // ad is not shown and null is returned without any error event.
                    Activity activity = (Activity) MediationValueUtil.objectValue(args.get(50008), Activity.class, null);
                    if (this.ad != null && activity != null) {
                        Objects.toString(activity);
                        DebugLog.log();
                        this.ad.showFullScreenAD(activity);
                    }
                    return obj;
                }
                if (i13 == 40009) {
                    // Overwrites any earlier callback, so only the most recent one receives events
                    // from the notify methods.
                    this.resultCallback = AdnAdapterBridgeWrapper.covertToFunction(MediationValueUtil.objectValue(args.get(50009), Object.class, null));
                    return obj;
                }
                if (i13 == 40010) {
                    // Validity is false when no ad is held.
                    UnifiedInterstitialAD unifiedInterstitialAD6 = this.ad;
                    if (unifiedInterstitialAD6 != null) {
                        z14 = unifiedInterstitialAD6.isValid();
                    } else {
                        z14 = false;
                    }
                    obj = Boolean.valueOf(z14);
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40011) {
                    DebugLog.log();
                    UnifiedInterstitialAD unifiedInterstitialAD7 = this.ad;
                    if (unifiedInterstitialAD7 != null) {
                        // The ad is destroyed and dropped, so every later opcode sees null and
                        // returns its fallback; with no ad held this does nothing.
                        unifiedInterstitialAD7.destroy();
                        this.ad = null;
                    }
                    return obj;
                }
                if (i13 == 40012) {
                    // TRUE when no ad is held, which is the case after 40011 or when constructed
                    // with null.
                    obj = this.ad == null ? Boolean.TRUE : Boolean.FALSE;
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40013) {
                    // Price read from key 50007, defaulting to 0 when absent, and forwarded as the
                    // win notification.
                    int intValue = ((Integer) MediationValueUtil.objectValue(args.get(50007), Integer.class, 0)).intValue();
                    DebugLog.log();
                    UnifiedInterstitialAD unifiedInterstitialAD8 = this.ad;
                    if (unifiedInterstitialAD8 != null) {
                        unifiedInterstitialAD8.sendWinNotification(intValue);
                    }
                    return obj;
                }
                if (i13 == 40014) {
                    Map map = (Map) MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                    Objects.toString(map);
                    DebugLog.log();
                    if (map != null && this.ad != null) {
                        // The bidding_lose_reason entry is turned into an SDK reason code; only a
                        // positive result is reported, so a zero or negative parse sends nothing.
                        // The first argument is always 0 and the third null.
                        int parse = LossReasonParser.parse(map.get("bidding_lose_reason"));
                        if (parse > 0) {
                            this.ad.sendLossNotification(0, parse, null);
                        }
                    }
                    return obj;
                }
                if (i13 != 40015) {
                    return obj;
                }
                UnifiedInterstitialAD unifiedInterstitialAD9 = this.ad;
                // Extra info from the SDK, or null when no ad is held.
                obj = unifiedInterstitialAD9 != null ? unifiedInterstitialAD9.getExtraInfo() : null;
                Objects.toString(obj);
                DebugLog.log();
                return obj;
            // Non-zero types: the same price, validity, destroy and auction opcodes, 40021 checked
            // last, and no listener opcodes.
            default:
                if (i13 == 40003) {
                    UnifiedInterstitialAD unifiedInterstitialAD10 = this.ad;
                    Object[] objArr3 = {unifiedInterstitialAD10 != null ? Integer.valueOf(unifiedInterstitialAD10.getECPM()) : -1};
                    obj = objArr3[0];
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40004) {
                    UnifiedInterstitialAD unifiedInterstitialAD11 = this.ad;
                    if (unifiedInterstitialAD11 != null) {
                        obj = unifiedInterstitialAD11.getECPMLevel();
                    } else {
                        obj = "";
                    }
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40008) {
                    Activity activity2 = (Activity) MediationValueUtil.objectValue(args.get(50008), Activity.class, null);
                    if (this.ad != null && activity2 != null) {
                        Objects.toString(activity2);
                        DebugLog.log();
                        // Plain show() in this branch, where type 0 calls showFullScreenAD.
                        this.ad.show(activity2);
                    }
                    return obj;
                }
                if (i13 == 40009) {
                    this.resultCallback = AdnAdapterBridgeWrapper.covertToFunction(MediationValueUtil.objectValue(args.get(50009), Object.class, null));
                    return obj;
                }
                if (i13 == 40010) {
                    UnifiedInterstitialAD unifiedInterstitialAD12 = this.ad;
                    if (unifiedInterstitialAD12 != null) {
                        z13 = unifiedInterstitialAD12.isValid();
                    } else {
                        z13 = false;
                    }
                    obj = Boolean.valueOf(z13);
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40011) {
                    DebugLog.log();
                    UnifiedInterstitialAD unifiedInterstitialAD13 = this.ad;
                    if (unifiedInterstitialAD13 != null) {
                        unifiedInterstitialAD13.destroy();
                        this.ad = null;
                    }
                    return obj;
                }
                if (i13 == 40012) {
                    // Autoboxed true when no ad is held, matching the type 0 result.
                    obj = this.ad == null;
                    DebugLog.log();
                    return obj;
                }
                if (i13 == 40013) {
                    int intValue2 = ((Integer) MediationValueUtil.objectValue(args.get(50007), Integer.class, 0)).intValue();
                    DebugLog.log();
                    UnifiedInterstitialAD unifiedInterstitialAD14 = this.ad;
                    if (unifiedInterstitialAD14 != null) {
                        unifiedInterstitialAD14.sendWinNotification(intValue2);
                    }
                    return obj;
                }
                if (i13 == 40014) {
                    Map map2 = (Map) MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                    Objects.toString(map2);
                    DebugLog.log();
                    if (map2 != null && this.ad != null) {
                        int parse2 = LossReasonParser.parse(map2.get("bidding_lose_reason"));
                        if (parse2 > 0) {
                            this.ad.sendLossNotification(0, parse2, null);
                        }
                    }
                    return obj;
                }
                if (i13 == 40015) {
                    UnifiedInterstitialAD unifiedInterstitialAD15 = this.ad;
                    if (unifiedInterstitialAD15 != null) {
                        obj = unifiedInterstitialAD15.getExtraInfo();
                    }
                    Objects.toString(obj);
                    DebugLog.log();
                    return obj;
                }
                // Any opcode other than the ones above returns null here.
                if (i13 != 40021) {
                    return obj;
                }
                UnifiedInterstitialAD unifiedInterstitialAD16 = this.ad;
                Object[] objArr4 = {unifiedInterstitialAD16 != null ? Integer.valueOf(unifiedInterstitialAD16.getAdPatternType()) : 0};
                obj = objArr4[0];
                DebugLog.log();
                return obj;
        }
    }

    /**
     * Builds one event array through AdEventSender.putEvent with the same two keys notifyError
     * fills by hand and passes it to resultCallback. Type 0 sends event 60005 and other types send
     * 60006, which is the id notifyExposed sends for type 0.
     */
    public final void notifyClosed() {
        switch (this.type) {
            case 0:
                if (this.resultCallback != null) {
                    SparseArray sparseArray = new SparseArray();
                    AdEventSender.putEvent(60005, sparseArray, -99999987, -99999985, Void.class);
                    this.resultCallback.apply(sparseArray);
                    return;
                }
                return;
            default:
                if (this.resultCallback != null) {
                    SparseArray sparseArray2 = new SparseArray();
                    AdEventSender.putEvent(60006, sparseArray2, -99999987, -99999985, Void.class);
                    this.resultCallback.apply(sparseArray2);
                    return;
                }
                return;
        }
    }

    /**
     * Fills the two keys directly instead of via putEvent: -99999987 gets 60009 and -99999985 gets
     * Void.class. Both type branches build the same array and are skipped while resultCallback is
     * null.
     */
    public final void notifyError() {
        Integer errorCode = Integer.valueOf(60009);
        switch (this.type) {
            case 0:
                if (this.resultCallback != null) {
                    SparseArray sparseArray = new SparseArray();
                    sparseArray.put(-99999987, errorCode);
                    sparseArray.put(-99999985, Void.class);
                    this.resultCallback.apply(sparseArray);
                    return;
                }
                return;
            default:
                if (this.resultCallback != null) {
                    SparseArray sparseArray2 = new SparseArray();
                    sparseArray2.put(-99999987, errorCode);
                    sparseArray2.put(-99999985, Void.class);
                    this.resultCallback.apply(sparseArray2);
                    return;
                }
                return;
        }
    }

    /**
     * Type 0 sends event 60006 and other types 60011, each through putEvent into a fresh array
     * given to resultCallback.
     */
    public final void notifyExposed() {
        switch (this.type) {
            case 0:
                if (this.resultCallback != null) {
                    SparseArray sparseArray = new SparseArray();
                    AdEventSender.putEvent(60006, sparseArray, -99999987, -99999985, Void.class);
                    this.resultCallback.apply(sparseArray);
                    return;
                }
                return;
            default:
                if (this.resultCallback != null) {
                    SparseArray sparseArray2 = new SparseArray();
                    AdEventSender.putEvent(60011, sparseArray2, -99999987, -99999985, Void.class);
                    this.resultCallback.apply(sparseArray2);
                    return;
                }
                return;
        }
    }

    /**
     * Same shape as notifyError with 60004 under key -99999987; identical for every type and
     * skipped while resultCallback is null.
     */
    public final void notifyLoaded() {
        Integer loadSuccess = Integer.valueOf(60004);
        switch (this.type) {
            case 0:
                if (this.resultCallback != null) {
                    SparseArray sparseArray = new SparseArray();
                    sparseArray.put(-99999987, loadSuccess);
                    sparseArray.put(-99999985, Void.class);
                    this.resultCallback.apply(sparseArray);
                    return;
                }
                return;
            default:
                if (this.resultCallback != null) {
                    SparseArray sparseArray2 = new SparseArray();
                    sparseArray2.put(-99999987, loadSuccess);
                    sparseArray2.put(-99999985, Void.class);
                    this.resultCallback.apply(sparseArray2);
                    return;
                }
                return;
        }
    }
}
