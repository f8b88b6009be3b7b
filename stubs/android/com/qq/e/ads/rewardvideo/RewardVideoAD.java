// Stand-in for the GDT SDK's RewardVideoAD: loads at once, plays the plain ad over the activity and rewards a full play.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.ads.PlainAd;

public class RewardVideoAD extends LiteAbstractAD {
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;

    /**
     * volumeOn is ignored in this stub.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String adm) {
        this(context, posId, listener, volumeOn);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions o) { options = o; }

    /**
     * Never fails: onError is not called anywhere in this stub.
     */
    public void loadAD() {
        PlainAd.post(0, () -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!isValid()) return;
        shown = PlainAd.play(activity, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            listener.onVideoComplete();
            Map<String, Object> info = new HashMap<>();
            info.put("transId", UUID.randomUUID().toString());
            if (options != null && options.userId != null) info.put("userId", options.userId);
            listener.onReward(info);
        }, listener::onADClose);
    }
}
