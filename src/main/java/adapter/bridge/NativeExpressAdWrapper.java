/*
 * Adapts a template-rendered native ad view to the mediation Bridge protocol. call converts the
 * incoming ValueSet to a SparseArray and passes it to applyFunction. applyFunction dispatches on
 * the API id to read price, pattern type, title and description from the view's bound AdData;
 * render or return the view; forward bidding results; or destroy it. adView is assigned from
 * outside, and until it is set the view-related ids return defaults. Id 40009 keeps the listener
 * in callback, and id 40022 attaches a GdtAdListener built from this wrapper.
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

import ad.task.LossReasonParser;
import logging.DebugUtil;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * 优量汇 模版渲染广告 桥接处理
 */
public final class NativeExpressAdWrapper extends AdnAdapterBaseFunction
        implements Bridge {
    /**
     * Set by id 40011 and read by id 40012; volatile, so a read on another thread sees the write.
     */
    public volatile boolean destroyed;
    public Function callback;

    /**
     * Has no setter here and is assigned directly. Each handler that calls into it checks it for
     * null; id 40035 returns it as is.
     */
    public NativeExpressADView adView;

    /**
     * Ids not listed here, and handlers with no result, return null.
     */
    @Override
    public final Object applyFunction(int apiId, SparseArray valueSet, Class returnType) {
        if (apiId == 40009) {
            // Set ad event callback that sends from external.
            callback = AdnAdapterBridgeWrapper.covertToFunction(
                    MediationValueUtil.objectValue(
                            valueSet.get(50009)
                            , Object.class
                            , null));
        } else if (apiId == 40003) {
            // Get the ad price.
            int result = 0;
            if (adView != null) {
                AdData boundData = adView.getBoundData();
                // Price falls back to 0 when there is no view or no bound data.
                result = boundData == null ? 0 : boundData.getECPM();
            }
            DebugUtil.d();
            return result;
        } else if (apiId == 40004) {
            // Get the ad price level.
            String priceLevel = "";
            if (adView != null) {
                AdData boundData = adView.getBoundData();
                priceLevel = boundData == null ? "" : boundData.getECPMLevel();
            }
            DebugUtil.d();
            return priceLevel;
        } else if (apiId == 40021) {
            // Get the ad pattern type, 4 when no bound data is available.
            int type = 4;
            if (adView != null) {
                AdData boundData = adView.getBoundData();
                // Also 4 when adView itself is null.
                type = boundData == null ? 4 : boundData.getAdPatternType();
            }
            DebugUtil.d();
            return type;
        } else if (apiId == 40022) {
            // Set the video media listener.
            DebugUtil.d();
            if (adView != null) {
                // Passes this wrapper and 0 to GdtAdListener; nothing is attached while the view
                // is absent.
                adView.setMediaListener(new GdtAdListener(this, 0));
            }

        } else if (apiId == 40032) {
            // Obtains the ad title.
            String title = "";
            if (adView != null) {
                AdData boundData = adView.getBoundData();
                // Title and description both fall back to an empty string when either the view or
                // its bound data is missing.
                title = boundData == null ? "" : boundData.getTitle();
            }
            DebugUtil.d();
            return title;
        } else if (apiId == 40033) {
            // Obtains the description information.
            String desc = "";
            if (adView != null) {
                AdData boundData = adView.getBoundData();
                desc = boundData == null ? "" : boundData.getDesc();
            }
            DebugUtil.d();
            return desc;
        } else if (apiId == 40034) {
            // Renders a view.
            DebugUtil.d();
            if (adView != null) {
                adView.render();
            }
        } else if (apiId == 40007) {
            //It is used to transfer the price value from external bidding requests.
            if (adView != null) {
                int price = MediationValueUtil.objectValue(valueSet.get(50007), Integer.class, 0);
                DebugUtil.d();
                // Bid price comes from key 50007, 0 when absent; it is ignored without a view.
                adView.setBidECPM(price);
            }
        } else if (apiId == 40035) {
            //return the ad view
            Objects.toString(adView);
            DebugUtil.d();
            return adView;
        } else if (apiId == 40011) {
            //destroy item
            DebugUtil.d();
            // The flag is set before the null check, so id 40012 reports true after a destroy
            // request even when no view was held.
            destroyed = true;
            if (adView != null) {
                adView.destroy();
            }
        } else if (apiId == 40012) {
            //get destroy info
            DebugUtil.d();
            return destroyed;
        } else if (apiId == 40013) {
            //win notice
            int price = MediationValueUtil.objectValue(valueSet.get(50007), Integer.class, 0);
            DebugUtil.d();
            // The view is used through its IBidding interface; the win price comes from key 50007,
            // 0 when absent.
            IBidding biddingAd = this.adView;
            if (null != biddingAd) {
                biddingAd.sendWinNotification(price);
            }
        } else if (apiId == 40014) {
            //lose notice
            Map<String, Object> rawValue = MediationValueUtil.objectValue(
                    valueSet.get(50010)
                    , Map.class
                    , null);
            Objects.toString(rawValue);
            DebugUtil.d();

            if (rawValue != null) {
                IBidding biddingAd = this.adView;
                if (null != biddingAd) {
                    // A notice is sent only for a positive parsed reason, with 0 and a null test
                    // id; a missing map or view skips it.
                    int reason = LossReasonParser.parse(rawValue.get("bidding_lose_reason"));
                    String mAbTestId = null;
                    if (reason > 0) {
                        biddingAd.sendLossNotification(0, reason, mAbTestId);
                    }
                }
            }
        } else if (apiId == 40015) {
            // Extra info is read through the view's LADI interface, and is null without a view.
            LADI biddingAd = this.adView;
            Map<String, Object> map = null;
            if (biddingAd != null) {
                map = biddingAd.getExtraInfo();
            }
            Objects.toString(map);
            DebugUtil.d();
            return map;
        }

        return null;
    }

    @Override
    public final SparseArray get() {
        return null;
    }

    @Override
    public final ValueSet values() {
        return null;
    }

    @Override
    public final Object call(int apiId, ValueSet valueSet, Class returnType) {
        // Converts the ValueSet once and delegates, so call and applyFunction share one dispatch.
        SparseArray array = AdnAdapterValueSetBuilder.converToSparseArray(valueSet);
        return applyFunction(apiId, array, returnType);
    }
}
