// Stand-in for the GDT SDK's UnifiedInterstitialAD: loads at once and plays the plain ad over the activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.ads.PlainAd;

/**
 * The min and max video duration, video option and server-side verification settings are all
 * dropped in this stub and change nothing, unlike the SDK, which applies them.
 */
public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private ADRewardListener rewardListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() { load(); }
    public void loadFullScreenAD() { load(); }

    private void load() {
        PlainAd.post(0, () -> {
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public void setVideoOption(VideoOption option) {}
    public void setMaxVideoDuration(int seconds) {}
    public void setMinVideoDuration(int seconds) {}
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {}
    public void setMediaListener(UnifiedInterstitialMediaListener l) { mediaListener = l; }
    public void setRewardListener(ADRewardListener l) { rewardListener = l; }
    /**
     * Fixed at 2 here, whatever was loaded, unlike the SDK, which reports the pattern of the
     * loaded ad.
     */
    public int getAdPatternType() { return 2; }

    public void show(Activity activity) { showFullScreenAD(activity); }

    public void showFullScreenAD(Activity activity) {
        if (!isValid()) return;
        shown = PlainAd.play(activity, () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, () -> {
            if (mediaListener != null) mediaListener.onVideoComplete();
            if (rewardListener != null) {
                Map<String, Object> info = new HashMap<>();
                info.put("transId", UUID.randomUUID().toString());
                rewardListener.onReward(info);
            }
        }, listener::onADClosed);
    }

    public void destroy() { destroyed = true; }
}
