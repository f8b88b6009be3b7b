// Stand-in for the Kuaishou ad SDK's loader: answers each request with as many plain ads as the scene asks for.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import standin.ads.PlainAd;

final class StandInLoadManager implements KsLoadManager {
    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        PlainAd.post(0, () -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) ads.add(new KsFeedAd() {});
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

    private static final class NativeAd implements KsNativeAd {
        private VideoPlayListener listener;

        @Override public void setVideoPlayListener(VideoPlayListener l) { listener = l; }
        @Override public void reportAdVideoPlayStart() { if (listener != null) listener.onVideoPlayStart(); }
        @Override public void reportAdVideoPlayEnd() { if (listener != null) listener.onVideoPlayComplete(); }
    }
}
