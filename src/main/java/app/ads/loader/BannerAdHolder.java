/*
 * Mediation-facing wrapper for one loaded Kuaishou banner and the view it produces.
 */
package app.ads.loader;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsBannerAd;

/** A loaded Kuaishou banner: 40034 renders its view, 40035 returns it, 40011 removes it. */
public final class BannerAdHolder extends BannerAdBridge {
    public final BannerLoader loader;
    public final KsBannerAd ad;
    public final Object config;
    public final MediationAdSlotValueSet slot;
    public View view;

    public BannerAdHolder(BannerLoader loader, KsBannerAd ad, Object config, MediationAdSlotValueSet slot) {
        this.loader = loader;
        this.ad = ad;
        this.config = config;
        this.slot = slot;
    }

    @Override
    public Object applyFunction(int id, SparseArray<Object> args) {
        if (id == 40034) {
            if (view == null) {
                // The listener and view are created only on the first render, so repeated 40034
                // calls reuse the view yet send 60017 each time.
                ad.setBannerAdListener(new BannerAdListener(this));
                view = ad.getView(loader.context);
            }
            event(60017);
        } else if (id == 40035) {
            return view;
        } else if (id == 40011) {
            if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            // Clearing the field makes the next 40034 build a fresh view and set the listener
            // again.
            view = null;
        } else if (id == 40010) {
            // Because ad is final and set at construction, this stays true after removal whenever
            // the holder was built with an ad.
            return view != null || ad != null;
        }
        return null;
    }
}
