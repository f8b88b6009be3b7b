// Stand-in for the CSJ/GroMore SDK's TTAdNative (ad loaders and their load listeners).
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * This stub declares only six loaders, while the SDK's TTAdNative also has others, such as
 * loadNativeExpressAd, which code compiled against this stub cannot call.
 */
public interface TTAdNative {
    void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs);
    void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener);
    void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener);
    void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener);
    void loadFeedAd(AdSlot slot, FeedAdListener listener);
    void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener);

    interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    interface DrawFeedAdListener {
        void onError(int code, String message);
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }
}
