/*
 * Loads one splash ad and, on a show call, adds its view to a container the host supplies. A load
 * parses the slot id and asks the SDK with this object as listener. The result goes back through
 * loaded from KsAdBridge, with no cached step, and the show-time callbacks become events to the
 * mediation ad. The end of the show and a skip both report the same close event.
 */
package app.ads.loader;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * The Kuaishou splash adapter: 40027 loads (slot id 50000), 40008 shows in the container 50013,
 * 40010 asks whether it can show. Events: 60009 show, 60004 click, 60013 close.
 */
public final class SplashAdWrapper extends KsAdBridge implements KsLoadManager.SplashScreenAdListener,
        KsSplashScreenAd.SplashScreenAdInteractionListener {
    public KsSplashScreenAd splashAd;

    /** Whether the splash can be shown now. */
    public boolean buildResult() {
        // True only when SplashAdStatusTask in mode 0 returns the Integer 2.
        return Integer.valueOf(2).equals(new SplashAdStatusTask(this, 0).call());
    }

    @Override
    public Object applyFunction(int id, SparseArray<Object> args) {
        if (id == 40027) {
            long posId;
            try {
                // A missing or non-numeric slot id is reported as a load error, and no SDK call is
                // made.
                posId = Long.parseLong(String.valueOf(args.get(50000)));
            } catch (NumberFormatException e) {
                loaded(80001, "代码位不合法");
                return null;
            }
            // Unlike the video loaders, the scene here sets no ad count.
            KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene.Builder(posId).build(), this);
        } else if (id == 40008 && splashAd != null && args.get(50013) instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) args.get(50013);
            // Both -1 values are MATCH_PARENT, so the splash view fills the container.
            container.addView(splashAd.getView(container.getContext(), this), -1, -1);
        } else if (id == 40010) {
            return new SplashAdStatusTask(this, 1).call();
        }
        return null;
    }

    @Override public void onError(int code, String msg) { loaded(code, msg); }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
        // The field is overwritten even with null, so a failed load clears any splash loaded
        // earlier.
        splashAd = ad;
        if (ad == null) loaded(80001, "load成功，返回为空");
        else loaded(0, null);
    }

    @Override public void onAdShowStart() { event(60009); }
    @Override public void onAdClicked() { event(60004); }
    @Override public void onAdShowEnd() { event(60013); }
    @Override public void onSkippedAd() { event(60013); }
}
