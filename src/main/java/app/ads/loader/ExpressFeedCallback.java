/*
 * Receives the Kuaishou SDK's express feed load results and passes each one unchanged to a
 * FeedLoadCallback built around this session.
 */
package app.ads.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/** A rendered (express) feed request; its load results go through FeedLoadCallback. */
public final class ExpressFeedCallback extends FeedAdSession implements KsLoadManager.FeedAdListener {
    /**
     * Initialized after the superclass constructor has set the session fields, so the callback
     * gets a fully constructed session.
     */
    private final FeedLoadCallback listener = new FeedLoadCallback(this);

    public ExpressFeedCallback(Context context, KsNativeAdRequester requester, KsNativeLoader loader, MediationAdSlotValueSet slot) {
        super(context, requester, loader, slot);
    }

    @Override public void onError(int code, String msg) { listener.onError(code, msg); }
    @Override public void onFeedAdLoad(List<KsFeedAd> ads) { listener.onFeedAdLoad(ads); }
}
