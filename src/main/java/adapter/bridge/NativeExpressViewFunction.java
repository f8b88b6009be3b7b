/*
 * Wraps one loaded express ad view for the mediation side and answers its command codes.
 * NativeExpressListener creates one wrapper per view, sets loader and adView, and registers it in
 * the loader's viewCallbacks map. The mediation side then sets an event callback with 40009, which
 * the listener uses for exposure, click, close and render events. Getter codes read the view's
 * bound AdData and return a fixed default when the view or its data is missing. Action codes
 * (render, bid price, win and loss notices, destroy) act on the view directly.
 */
package adapter.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import reporter.IntrinsicsReporter;
import ad.task.LossReasonParser;

public final class NativeExpressViewFunction extends AdnAdapterBaseFunction implements Bridge {
    /**
     * Marked volatile so a destroy on one thread is seen by 40012 on another; only 40011 sets it
     * to true.
     */
    public volatile boolean destroyed;
    public NativeExpressLoader loader;
    public NativeExpressADView adView;
    /**
     * Null until 40009 runs; while it is null, the listener drops this view's events.
     */
    public Function callback;

    @Override
    public final Object applyFunction(int code, SparseArray args, Class ret) {
        switch (code) {
            case 40003: { // eCPM
                // 0 is returned when there is no view or no bound data.
                int ecpm = 0;
                NativeExpressADView adView2 = this.adView;
                if (adView2 != null) {
                    AdData adData = adView2.getBoundData();
                    if (adData != null) {
                        ecpm = adData.getECPM();
                    }
                }
                IntrinsicsReporter.report();
                return ecpm;
            }
            case 40004: { // eCPM level
                // An empty string is returned when there is no view or no bound data.
                String ecpmLevel = "";
                NativeExpressADView adView3 = this.adView;
                if (adView3 != null) {
                    AdData adData2 = adView3.getBoundData();
                    if (adData2 != null) {
                        ecpmLevel = adData2.getECPMLevel();
                    }
                }
                IntrinsicsReporter.report();
                return ecpmLevel;
            }
            case 40021: { // ad pattern type
                // Defaults to 4 when there is no view or no bound data.
                int adPatternType = 4;
                NativeExpressADView adView4 = this.adView;
                if (adView4 != null) {
                    AdData adData3 = adView4.getBoundData();
                    if (adData3 != null) {
                        adPatternType = adData3.getAdPatternType();
                    }
                }
                IntrinsicsReporter.report();
                return adPatternType;
            }
            case 40022: { // media listener
                IntrinsicsReporter.report();
                NativeExpressADView adView5 = this.adView;
                if (adView5 != null) {
                    // Media events go to a new GdtAdListener built with this wrapper and 4; each
                    // 40022 installs a fresh one.
                    adView5.setMediaListener(new GdtAdListener(this, 4));
                    break;
                }
                break;
            }
            case 40032: { // title
                String title = "";
                NativeExpressADView adView6 = this.adView;
                if (adView6 != null) {
                    AdData adData4 = adView6.getBoundData();
                    if (adData4 != null) {
                        title = adData4.getTitle();
                    }
                }
                IntrinsicsReporter.report();
                return title;
            }
            case 40033: { // description
                String desc = "";
                NativeExpressADView adView7 = this.adView;
                if (adView7 != null) {
                    AdData adData5 = adView7.getBoundData();
                    if (adData5 != null) {
                        desc = adData5.getDesc();
                    }
                }
                IntrinsicsReporter.report();
                return desc;
            }
            case 40034: { // render
                IntrinsicsReporter.report();
                NativeExpressADView adView8 = this.adView;
                if (adView8 != null) {
                    // The render outcome arrives later at NativeExpressListener as onRenderSuccess
                    // or onRenderFail.
                    adView8.render();
                    break;
                }
                break;
            }
            case 40007: { // bid eCPM
                NativeExpressADView adView9 = this.adView;
                if (adView9 != null) {
                    // The price comes from key 50007, or 0 when absent; without a view, the
                    // argument is not read at all.
                    int intValue = MediationValueUtil.objectValue(args.get(50007), Integer.class, 0).intValue();
                    IntrinsicsReporter.report();
                    adView9.setBidECPM(intValue);
                    break;
                }
                break;
            }
            case 40035: { // the ad view itself
                Objects.toString(adView);
                IntrinsicsReporter.report();
                // Returns the view itself, which may be null.
                return adView;
            }
            case 40011: { // destroy
                IntrinsicsReporter.report();
                // The flag is set first, then the map entry is removed so the listener stops
                // forwarding events for this view, and then the SDK view is destroyed; a second
                // 40011 calls destroy again.
                destroyed = true;
                NativeExpressLoader nativeExpressLoader = this.loader;
                if (nativeExpressLoader != null) {
                    NativeExpressADView adView10 = this.adView;
                    ConcurrentHashMap<Object, NativeExpressViewFunction> concurrentHashMap = nativeExpressLoader.viewCallbacks;
                    if (concurrentHashMap != null) {
                        concurrentHashMap.remove(adView10);
                    }
                }
                NativeExpressADView adView11 = this.adView;
                if (adView11 != null) {
                    adView11.destroy();
                    break;
                }
                break;
            }
            case 40012: { // is destroyed
                Boolean valueOf = Boolean.valueOf(destroyed);
                IntrinsicsReporter.report();
                return valueOf;
            }
            case 40013: { // bidding win
                int intValue2 = MediationValueUtil.objectValue(args.get(50007), Integer.class, 0).intValue();
                IntrinsicsReporter.report();
                // The view is used through the SDK's IBidding interface; the price from key 50007
                // defaults to 0.
                IBidding iBidding = this.adView;
                if (iBidding != null) {
                    iBidding.sendWinNotification(intValue2);
                    break;
                }
                break;
            }
            case 40014: { // bidding loss
                Map map = MediationValueUtil.objectValue(args.get(50010), Map.class, null);
                Objects.toString(map);
                IntrinsicsReporter.report();
                if (!(map == null || this.adView == null)) {
                    // A notice is sent only for a positive parsed reason; a missing map, no view,
                    // or a reason parsed to 0 or less sends nothing. The first argument is always
                    // 0 and the third null.
                    int parse = LossReasonParser.parse(map.get("bidding_lose_reason"));
                    if (parse > 0) {
                        this.adView.sendLossNotification(0, parse, null);
                        break;
                    }
                }
                break;
            }
            case 40009: { // event callback
                // Replaces any earlier callback; events that arrived before this were dropped by
                // the listener.
                this.callback = AdnAdapterBridgeWrapper.covertToFunction(MediationValueUtil.objectValue(args.get(50009), Object.class, null));
                break;
            }
            case 40015: { // extra info
                LADI ladi = this.adView;
                Map<String, Object> extraInfo = null;
                if (ladi != null) {
                    // Stays null when there is no view, and null is what is returned.
                    extraInfo = ladi.getExtraInfo();
                }
                Objects.toString(extraInfo);
                IntrinsicsReporter.report();
                return extraInfo;
            }
        }
        return null;
    }

    @Override
    public final Object call(int code, ValueSet args, Class ret) {
        // Unlike NativeExpressLoader.call, this returns the result, so getter codes reach the
        // caller; action codes and unknown codes give null.
        return applyFunction(code, AdnAdapterValueSetBuilder.converToSparseArray(args), ret);
    }

    @Override
    public final SparseArray get() {
        return null;
    }

    @Override
    public final ValueSet values() {
        return null;
    }
}
