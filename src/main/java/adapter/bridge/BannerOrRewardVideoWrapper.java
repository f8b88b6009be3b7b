/*
 * Adapts one ad SDK object, either a UnifiedBannerView or a RewardVideoAD, to the mediation Bridge
 * protocol. The mediation side calls call with an integer API id and a ValueSet. call converts the
 * ValueSet to a SparseArray and hands both to applyFunction. applyFunction casts the held ad
 * according to adType, then dispatches on the id to read price, validity or extra info, pass on
 * bidding results, show, or destroy. Id 40009 stores callback, which the notify methods later use
 * to push event arrays back to the mediation side; until that call every notify method does
 * nothing.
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
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import ad.task.LossReasonParser;
import event.AdEventSender;
import logging.DebugUtil;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * banner或者激励视频广告关于app调取sdk桥接处理
 */
public final class BannerOrRewardVideoWrapper extends AdnAdapterBaseFunction
        implements Bridge {
    /**
     * Set only by API id 40009 from the listener object under key 50009. It stays null until then,
     * and each notify method skips sending while it is null.
     */
    public Function callback;

    /**
     * 0 为横幅，其他为激励视频
     */
    public final int adType;

    /**
     * UnifiedBannerView 或 RewardVideoAD
     */
    public Object ad;

    /**
     * adType is fixed here and selects the cast in applyFunction. objectAd must be a
     * UnifiedBannerView when adType is 0 and a RewardVideoAD otherwise, or that cast throws
     * ClassCastException; a null ad casts without error.
     */
    public BannerOrRewardVideoWrapper(Object objectAd, int adType) {
        this.adType = adType;
        ad = objectAd;
    }

    /**
     * Dispatches on apiId within the branch chosen by adType. Ids the branch does not handle, and
     * handlers with no result, fall through to the final null. For example, id 40003 on a banner
     * returns its eCPM, or -1 when no ad is held.
     */
    @Override
    public final Object applyFunction(int apiId, SparseArray valueSet, Class returnType) {
        // 【1】横幅
        if (adType == 0) {

            // The cast runs before any id check, so an ad of the wrong type fails every call, even
            // for ids this branch ignores.
            UnifiedBannerView mBanner = (UnifiedBannerView) ad;

            if (apiId == 40035) {
                //It is used to get the view object.
                return ad;
            } else if (apiId == 40010) {
                //It is used to determine whether the ad is still valid.
                boolean isValid = false;
                if (mBanner != null) {
                    isValid = mBanner.isValid();
                }
                DebugUtil.d();

                // False when no banner is held.
                return isValid;
            } else if (apiId == 40011) {
                //destroy info.
                DebugUtil.d();
                if (ad != null) {
                    mBanner.destroy();
                }
            } else if (apiId == 40013) {
                // win notice.
                int price = MediationValueUtil.objectValue(valueSet.get(50007), Integer.class, 0);
                DebugUtil.d();

                if (ad != null) {
                    // The price is read from key 50007 and defaults to 0 when the key is missing,
                    // so a notice without a price reports 0.
                    mBanner.sendWinNotification(price);
                }
            } else if (apiId == 40014) {
                // lose notice.
                Map<String, Object> rawValue = MediationValueUtil.objectValue(
                        valueSet.get(50010)
                        , Map.class
                        , null);
                Objects.toString(rawValue);
                DebugUtil.d();
                // A missing or non-map value under key 50010 yields null and skips the loss notice
                // entirely.
                if (rawValue != null) {
                    if (ad != null) {
                        // The bidding_lose_reason entry is parsed by LossReasonParser, and a
                        // notice is sent only for a positive reason. It carries 0 as the first
                        // argument and a null test id, so a missing or non-positive reason sends
                        // nothing.
                        int reason = LossReasonParser.parse(rawValue.get("bidding_lose_reason"));
                        String mAbTestId = null;
                        if (reason > 0) {
                            mBanner.sendLossNotification(0, reason, mAbTestId);
                        }
                    }
                }
            } else if (apiId == 40009) {
                //set the ad event listener
                callback = AdnAdapterBridgeWrapper.covertToFunction(
                        MediationValueUtil.objectValue(
                                valueSet.get(50009)
                                , Object.class
                                , null));
            } else if (apiId == 40015) {
                //get extra info
                Map<String, Object> result = null;
                if (ad != null) {
                    result = mBanner.getExtraInfo();
                }
                Objects.toString(result);
                DebugUtil.d();
                // Null when no ad is held.
                return result;
            } else if (apiId == 40003) {
                //It is used to obtain the price.
                int result = -1;
                if (ad != null) {
                    result = mBanner.getECPM();
                }
                DebugUtil.d();
                // -1 signals that no ad was available to price.
                return result;
            } else if (apiId == 40004) {
                // Get the ad price level.
                String priceLevel = "";
                if (ad != null) {
                    priceLevel = mBanner.getECPMLevel();
                }
                DebugUtil.d();
                // Empty string when no ad is held.
                return priceLevel;
            }
        }
        // 【2】激励视频
        else {
            // Same cast rule as the banner branch; after id 40011 clears ad, this yields null, and
            // the handlers below return their defaults.
            RewardVideoAD mVideoAd = (RewardVideoAD) ad;

            if (apiId == 40007) {
                //It is used to transfer the price value from external bidding requests.
                if (mVideoAd != null) {
                    // Key 50007 carries the external bid price, 0 when absent; nothing is set
                    // without an ad.
                    int price = MediationValueUtil.objectValue(valueSet.get(50007), Integer.class, 0);
                    DebugUtil.d();
                    mVideoAd.setBidECPM(price);
                }
            } else if (apiId == 40012) {
                //It is used to obtain information about whether the destruction is complete.
                DebugUtil.d();
                // Destruction is judged only by whether ad has been cleared, which id 40011 does.
                return ad == null;
            } else if (apiId == 40011) {
                //destroy info.
                DebugUtil.d();
                if (ad != null) {
                    // For reward video, destroy only drops the reference, so later calls see a
                    // null ad and return defaults.
                    ad = null;
                }
            } else if (apiId == 40013) {
                // win notice.
                int price = MediationValueUtil.objectValue(valueSet.get(50007), Integer.class, 0);
                DebugUtil.d();

                if (mVideoAd != null) {
                    // Win price comes from key 50007, 0 when absent.
                    mVideoAd.sendWinNotification(price);
                }
            } else if (apiId == 40014) {
                // lose notice.
                Map<String, Object> rawValue = MediationValueUtil.objectValue(
                        valueSet.get(50010)
                        , Map.class
                        , null);
                Objects.toString(rawValue);
                DebugUtil.d();
                if (rawValue != null) {
                    if (ad != null) {
                        int reason = LossReasonParser.parse(rawValue.get("bidding_lose_reason"));
                        String mAbTestId = null;
                        if (reason > 0) {
                            // Same loss rule as the banner: a positive parsed reason is required,
                            // with 0 and a null test id passed along.
                            mVideoAd.sendLossNotification(0, reason, mAbTestId);
                        }
                    }
                }
            } else if (apiId == 40009) {
                //set the ad event listener
                callback = AdnAdapterBridgeWrapper.covertToFunction(
                        MediationValueUtil.objectValue(
                                valueSet.get(50009)
                                , Object.class
                                , null));
            } else if (apiId == 40010) {
                //It is used to determine whether it has expired.
                boolean isValid = false;
                if (mVideoAd != null) {
                    isValid = mVideoAd.isValid();
                }
                DebugUtil.d();
                // False when no ad is held.
                return isValid;
            } else if (apiId == 40008) {
                ///show ad
                Activity activity = null;
                activity = MediationValueUtil
                        .objectValue(valueSet.get(50008), Activity.class, null);
                // The ad is shown only when both the ad and an Activity under key 50008 are
                // present; otherwise the call does nothing and returns null.
                if (mVideoAd != null && activity != null) {
                    activity.toString();
                    DebugUtil.d();
                    mVideoAd.showAD(activity);
                }
            } else if (apiId == 40003) {
                //It is used to obtain the price.
                int result = -1;
                if (mVideoAd != null) {
                    result = mVideoAd.getECPM();
                }
                DebugUtil.d();
                return result;
            } else if (apiId == 40004) {
                // Get the ad price level.
                String priceLevel = "";
                if (mVideoAd != null) {
                    priceLevel = mVideoAd.getECPMLevel();
                }
                DebugUtil.d();
                return priceLevel;
            } else if (apiId == 40015) {
                //Obtains additional information.
                Map<String, Object> result = null;
                if (mVideoAd != null) {
                    result = mVideoAd.getExtraInfo();
                }
                Objects.toString(result);
                DebugUtil.d();
                return result;
            }
        }

        // Reached by unhandled ids and by handlers that produce no result.
        return null;
    }

    /**
     * Returns null; this bridge exposes no values of its own.
     */
    @Override
    public final SparseArray get() {
        return null;
    }

    @Override
    public final ValueSet values() {
        return null;
    }

    /**
     * Both branches convert and delegate the same way, so adType matters only inside
     * applyFunction.
     */
    @Override
    public final Object call(int apiId, ValueSet valueSet, Class returnType) {
        // 【1】横幅
        if (adType == 0) {
            SparseArray array = AdnAdapterValueSetBuilder.converToSparseArray(valueSet);
            return applyFunction(apiId, array, returnType);
        }
        // 【2】激励视频
        else {
            SparseArray array = AdnAdapterValueSetBuilder.converToSparseArray(valueSet);
            return applyFunction(apiId, array, returnType);
        }
    }


    /**
     * Sends code 60012 for a banner and 60006 for reward video. A fresh array is filled through
     * AdEventSender with the code, the two key constants and Void.class, then passed to callback.
     */
    public final void notifyEvent() {
        // 【1】横幅
        if (adType == 0) {
            if (callback != null) {
                SparseArray array = new SparseArray();
                AdEventSender.send(60012, array, -99999987, -99999985, Void.class);
                callback.apply(array);
            }

        }
        // 【2】激励视频
        else {
            if (callback != null) {
                SparseArray array = new SparseArray();
                AdEventSender.send(60006, array, -99999987, -99999985, Void.class);
                callback.apply(array);
            }
        }
    }

    /**
     * Code 60009 for a banner and 60002 for reward video, built the same way as notifyEvent.
     */
    public final void notifyAdShown() {
        // 【1】横幅
        if (adType == 0) {
            if (callback != null) {
                SparseArray array = new SparseArray();
                AdEventSender.send(60009, array, -99999987, -99999985, Void.class);
                callback.apply(array);
            }
        }
        // 【2】激励视频
        else {
            if (callback != null) {
                SparseArray array = new SparseArray();
                AdEventSender.send(60002, array, -99999987, -99999985, Void.class);
                callback.apply(array);
            }
        }
    }

    /**
     * Code 60006 for a banner and 60005 for reward video.
     */
    public final void notifyAdClosed() {
        // 【1】横幅
        if (adType == 0) {
            if (callback != null) {
                SparseArray array = new SparseArray();
                AdEventSender.send(60006, array, -99999987, -99999985, Void.class);
                callback.apply(array);
            }
        } else {
            // 【2】激励视频
            if (callback != null) {
                SparseArray array = new SparseArray();
                AdEventSender.send(60005, array, -99999987, -99999985, Void.class);
                callback.apply(array);
            }
        }
    }

    /**
     * Unlike the other notify methods, the array is filled directly: code 60004 under key
     * -99999987 and Void.class under -99999985, the same for both ad types.
     */
    public final void notifyAdClicked() {
        // 【1】横幅
        if (adType == 0) {
            if (callback != null) {
                SparseArray array = new SparseArray();
                array.put(-99999987, 60004);
                array.put(-99999985, Void.class);
                callback.apply(array);
            }
        }
        // 【2】激励视频
        else {
            if (callback != null) {
                SparseArray array = new SparseArray();
                array.put(-99999987, 60004);
                array.put(-99999985, Void.class);
                callback.apply(array);
            }
        }
    }


}
