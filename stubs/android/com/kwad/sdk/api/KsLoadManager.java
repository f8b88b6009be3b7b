// Stand-in for the Kuaishou ad SDK's KsLoadManager and its load listeners.
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
    void loadConfigFeedAd(KsScene scene, FeedAdListener listener);
    void loadNativeAd(KsScene scene, NativeAdListener listener);
    void loadBannerAd(KsScene scene, BannerAdListener listener);
    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);
    void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener);
    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);

    interface BannerAdListener {
        void onError(int code, String msg);
        void onBannerAdLoad(KsBannerAd ad);
    }

    interface FeedAdListener {
        void onError(int code, String msg);
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    interface NativeAdListener {
        void onError(int code, String msg);
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    interface SplashScreenAdListener {
        void onError(int code, String msg);
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
