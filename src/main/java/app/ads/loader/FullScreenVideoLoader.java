/*
 * Loads one full-screen video ad through the SDK's load manager, keeps it in ad, and shows or
 * releases it on later bridge calls. Load results go back through loaded and cached from
 * KsAdBridge, and the ad's play callbacks become events to the mediation ad. The mute flag read at
 * load time is applied when the ad is shown.
 */
package app.ads.loader;

import android.app.Activity;
import android.util.SparseArray;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * The Kuaishou full-screen video (interstitial) adapter: 40002 loads (slot id 50000), 40008 shows
 * over the activity 50008, 40010 asks whether it can show. Events: 60006 show, 60009 click,
 * 60004 complete, 60005 close.
 */
public final class FullScreenVideoLoader extends KsAdBridge implements KsLoadManager.FullScreenVideoAdListener,
        KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public KsFullScreenVideoAd ad;
    public boolean muted;

    /**
     * True only when FullVideoReadyCallable in mode 0 returns the Integer 2; null or any other
     * value gives false.
     */
    public boolean checkStatus() {
        return Integer.valueOf(2).equals(new FullVideoReadyCallable(this, 0).call());
    }

    @Override
    public Object applyFunction(int id, SparseArray<Object> args) {
        if (id == 40002) {
            muted = Boolean.TRUE.equals(args.get(50001));
            long posId;
            try {
                // A missing slot id becomes the text null and fails parsing like any non-numeric
                // id, so the SDK is not asked to load.
                posId = Long.parseLong(String.valueOf(args.get(50000)));
            } catch (NumberFormatException e) {
                loaded(80001, "代码位不合法");
                return null;
            }
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(posId).adNum(1).build(), this);
        } else if (id == 40008 && ad != null) {
            ad.setFullScreenVideoAdInteractionListener(this);
            ad.showFullScreenVideoAd((Activity) args.get(50008), new KsVideoPlayConfig.Builder().videoSoundEnable(!muted).build());
        } else if (id == 40010) {
            return new FullVideoReadyCallable(this, 1).call();
        } else if (id == 40011 && ad != null) {
            // Clearing the listener first keeps late callbacks of the released ad from raising
            // events.
            ad.setFullScreenVideoAdInteractionListener(null);
            ad = null;
        }
        return null;
    }

    @Override public void onError(int code, String msg) { loaded(code, msg); }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
        // Only the first ad is kept, since the scene asks for one; a null or empty list is
        // reported as a load failure.
        ad = ads == null || ads.isEmpty() ? null : ads.get(0);
        if (ad == null) loaded(80001, "load成功，list为空");
        else {
            loaded(0, null);
            cached();
        }
    }

    @Override public void onVideoPlayStart() { event(60006); }
    @Override public void onAdClicked() { event(60009); }
    @Override public void onVideoPlayEnd() { event(60004); }
    @Override public void onPageDismiss() { event(60005); }
}
