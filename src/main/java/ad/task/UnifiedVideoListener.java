package ad.task;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

/** Video events of a unified native ad's media view; a click on the video counts as an ad click. */
public final class UnifiedVideoListener implements NativeADMediaListener {
    public final GdtNativeMediationAd owner;

    public UnifiedVideoListener(GdtNativeMediationAd owner) {
        this.owner = owner;
    }

    @Override public void onVideoClicked() { owner.notifyOnClickAd(); }
    @Override public void onVideoInit() {}
    @Override public void onVideoLoading() {}
    @Override public void onVideoReady() {}
    @Override public void onVideoLoaded(int duration) {}
    @Override public void onVideoStart() {}
    @Override public void onVideoPause() {}
    @Override public void onVideoResume() {}
    @Override public void onVideoCompleted() {}
    @Override public void onVideoError(AdError error) {}
    @Override public void onVideoStop() {}
}
