/*
 * Loads one reward video ad, keeps it in ad, and shows or releases it on later bridge calls. A
 * load parses the slot id and asks the SDK for a single ad, with this object as listener; the
 * result returns through loaded and cached from KsAdBridge. Once the ad is shown, each play
 * callback, including the reward check, becomes one event to the mediation ad. Mute is read at
 * load time and applied at show.
 */
package app.ads.loader;

import android.app.Activity;
import android.util.SparseArray;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * The Kuaishou reward video adapter: 40002 loads (slot id 50000), 40008 shows over the activity
 * 50008, 40010 asks whether it can show. Events: 60002 show, 60006 click, 60004 complete,
 * 60007 reward verified, 60005 close.
 */
public final class RewardVideoAdHolder extends KsAdBridge implements KsLoadManager.RewardVideoAdListener,
        KsRewardVideoAd.RewardAdInteractionListener {
    public KsRewardVideoAd ad;
    public boolean muted;

    /** Whether the ad can be shown now. */
    public boolean checkStatus() {
        // True only when RewardReadyCallable in mode 0 returns the Integer 2; null or any other
        // value gives false.
        return Integer.valueOf(2).equals(new RewardReadyCallable(this, 0).call());
    }

    @Override
    public Object applyFunction(int id, SparseArray<Object> args) {
        if (id == 40002) {
            // Anything but Boolean.TRUE under 50001, a missing key included, leaves the sound on.
            muted = Boolean.TRUE.equals(args.get(50001));
            long posId;
            try {
                // A missing slot id becomes the text null and fails parsing, so it is reported as
                // an error without an SDK call.
                posId = Long.parseLong(String.valueOf(args.get(50000)));
            } catch (NumberFormatException e) {
                loaded(80001, "代码位不合法");
                return null;
            }
            KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(posId).adNum(1).build(), this);
        } else if (id == 40008 && ad != null) {
            ad.setRewardAdInteractionListener(this);
            ad.showRewardVideoAd((Activity) args.get(50008), new KsVideoPlayConfig.Builder().videoSoundEnable(!muted).build());
        } else if (id == 40010) {
            return new RewardReadyCallable(this, 1).call();
        } else if (id == 40011 && ad != null) {
            // Detaching first keeps callbacks from the released ad from raising events.
            ad.setRewardAdInteractionListener(null);
            ad = null;
        }
        return null;
    }

    @Override public void onError(int code, String msg) { loaded(code, msg); }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
        // Only the first ad is kept; a null or empty list counts as a failed load.
        ad = ads == null || ads.isEmpty() ? null : ads.get(0);
        if (ad == null) loaded(80001, "load成功，list为空");
        else {
            loaded(0, null);
            // The request hears loaded first and then cached, in that order.
            cached();
        }
    }

    @Override public void onVideoPlayStart() { event(60002); }
    @Override public void onAdClicked() { event(60006); }
    @Override public void onVideoPlayEnd() { event(60004); }
    @Override public void onRewardVerify() { event(60007); }
    @Override public void onPageDismiss() { event(60005); }
}
