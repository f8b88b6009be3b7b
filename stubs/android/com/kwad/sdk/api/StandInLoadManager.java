// Stand-in for the Kuaishou ad SDK's loader: answers each request with as many plain ads as the scene asks for.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ads.PlainAd;

/**
 * Unlike the Kuaishou loader, which fetches ads over the network and can report onError, every
 * load here succeeds through PlainAd.post with ads built in this class; the scene's position id,
 * width, extra data and bid response are ignored.
 */
final class StandInLoadManager implements KsLoadManager {
    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        PlainAd.post(0, () -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) ads.add(new FeedAd());
            listener.onFeedAdLoad(ads);
        });
    }

    @Override
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        PlainAd.post(0, () -> {
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) ads.add(new NativeAd());
            listener.onNativeAdLoad(ads);
        });
    }

    @Override
    public void loadBannerAd(KsScene scene, BannerAdListener listener) {
        PlainAd.post(0, () -> listener.onBannerAdLoad(new FeedAd()));
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        // Reward and full-screen loads give one ad whatever adNum the scene asks for.
        PlainAd.post(0, () -> listener.onRewardVideoAdLoad(Collections.singletonList(new VideoAd())));
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        PlainAd.post(0, () -> listener.onFullScreenVideoAdLoad(Collections.singletonList(new VideoAd())));
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        PlainAd.post(0, () -> listener.onSplashScreenAdLoad(new SplashAd()));
    }

    private static final class NativeAd implements KsNativeAd {
        private VideoPlayListener listener;

        @Override public void setVideoPlayListener(VideoPlayListener l) { listener = l; }
        @Override public void reportAdVideoPlayStart() { if (listener != null) listener.onVideoPlayStart(); }
        @Override public void reportAdVideoPlayEnd() { if (listener != null) listener.onVideoPlayComplete(); }
        @Override public int getVideoWidth() { return 0; }
        @Override public int getVideoHeight() { return 0; }
        /**
         * Native ads here carry no video: zero width and height and an empty URL, where the SDK
         * gives the loaded video's values.
         */
        @Override public String getVideoUrl() { return ""; }
    }

    /** A feed or banner ad: the plain panel; its "×" closes it. */
    private static final class FeedAd implements KsFeedAd, KsBannerAd {
        private AdInteractionListener feed;
        private BannerAdInteractionListener banner;

        @Override public void setAdInteractionListener(AdInteractionListener l) { feed = l; }
        @Override public void setBannerAdListener(BannerAdInteractionListener l) { banner = l; }
        @Override public View getView(Context context) { return getFeedView(context); }

        @Override
        public View getFeedView(Context context) {
            View v = PlainAd.view(context, x -> {
                if (feed != null) feed.onAdClicked();
                if (banner != null) banner.onAdClicked();
            }, x -> {
                PlainAd.remove((View) x.getParent());
                if (feed != null) feed.onDislikeClicked();
                if (banner != null) banner.onAdClose();
            });
            PlainAd.onShown(v, () -> {
                if (feed != null) feed.onAdShow();
                if (banner != null) banner.onAdShow();
            });
            return v;
        }
    }

    /** A reward or full-screen video: plays over the activity; a full play verifies the reward. */
    private static final class VideoAd implements KsRewardVideoAd, KsFullScreenVideoAd {
        private RewardAdInteractionListener reward;
        private FullScreenVideoAdInteractionListener full;
        private boolean shown;

        @Override public boolean isAdEnable() { return !shown; }
        @Override public void setRewardAdInteractionListener(RewardAdInteractionListener l) { reward = l; }
        @Override public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { full = l; }
        @Override public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) { show(activity); }
        @Override public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) { show(activity); }

        private void show(Activity activity) {
            if (shown) return;
            shown = PlainAd.play(activity, () -> {
                if (reward != null) reward.onVideoPlayStart();
                if (full != null) full.onVideoPlayStart();
            }, () -> {
                if (reward != null) reward.onAdClicked();
                if (full != null) full.onAdClicked();
            }, () -> {
                if (reward != null) { reward.onVideoPlayEnd(); reward.onRewardVerify(); }
                if (full != null) full.onVideoPlayEnd();
            }, () -> {
                if (reward != null) reward.onPageDismiss();
                if (full != null) full.onPageDismiss();
            });
        }
    }

    /** A splash: its view starts showing when attached and ends after PlainAd.SPLASH_MS. */
    private static final class SplashAd implements KsSplashScreenAd {
        private boolean used;

        @Override public boolean isAdEnable() { return !used; }

        @Override
        public View getView(Context context, SplashScreenAdInteractionListener l) {
            used = true;
            View v = PlainAd.view(context, x -> l.onAdClicked(), null);
            PlainAd.onShown(v, () -> {
                l.onAdShowStart();
                PlainAd.post(PlainAd.SPLASH_MS, () -> {
                    PlainAd.remove(v);
                    l.onAdShowEnd();
                });
            });
            return v;
        }
    }
}
