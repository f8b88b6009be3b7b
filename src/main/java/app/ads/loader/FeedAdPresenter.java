/*
 * Wraps one loaded Kuaishou express feed ad. start(), which AdDispatchRunnable runs for kind 2,
 * hands the ad to the mediation loader. The SDK's show, click and dislike callbacks become
 * mediation events 1008, 1009 and 1014.
 */
package app.ads.loader;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsFeedAd;

/** A loaded Kuaishou express feed ad: handed to the request by start(), rendered on 40034, its view on 40035. */
public final class FeedAdPresenter extends KsAdBridge implements KsFeedAd.AdInteractionListener {
    public final FeedAdSession session;
    public final KsFeedAd ad;
    public final MediationAdSlotValueSet slot;
    public final Object options;
    public View view;

    public FeedAdPresenter(FeedAdSession session, KsFeedAd ad, MediationAdSlotValueSet slot, Object options) {
        this.session = session;
        this.ad = ad;
        this.slot = slot;
        this.options = options;
    }

    public void start() {
        // Reports success to the session's loader with this presenter as the ad; render, view and
        // removal ids then arrive through applyFunction.
        session.callback.notifyAdSuccess(this, slot);
    }

    @Override
    public Object applyFunction(int id, SparseArray<Object> args) {
        if (id == 40034) {
            if (view == null) {
                // The presenter is its own interaction listener, attached once together with the
                // first view.
                ad.setAdInteractionListener(this);
                view = ad.getFeedView(session.context);
            }
            event(60017);
        } else if (id == 40035) {
            return view;
        } else if (id == 40011) {
            if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        } else if (id == 40010) {
            // Unlike the banner holder, 40010 answers true whatever the view state.
            return true;
        }
        return null;
    }

    @Override public void onAdShow() { event(1008); }
    @Override public void onAdClicked() { event(1009); }
    @Override public void onDislikeClicked() { event(1014); }
}
