// Stand-in for the Kuaishou ad SDK's KsNativeAd.
package com.kwad.sdk.api;

public interface KsNativeAd {
    void setVideoPlayListener(VideoPlayListener listener);
    void reportAdVideoPlayStart();
    void reportAdVideoPlayEnd();
    int getVideoWidth();
    int getVideoHeight();
    String getVideoUrl();

    interface VideoPlayListener {
        void onVideoPlayStart();
        void onVideoPlayComplete();
    }
}
