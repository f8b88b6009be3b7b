/*
 * Receives the Kuaishou SDK's native feed load results and passes each one unchanged to a
 * NativeAdLoadListener built around this session.
 */
package app.ads.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

/** A self-rendered (native) feed request; its load results go through NativeAdLoadListener. */
public final class CardVariant extends FeedAdSession implements KsLoadManager.NativeAdListener {
    /**
     * Field initializers run after the superclass constructor has stored context, requester,
     * callback and slot, so the listener gets a filled session.
     */
    private final NativeAdLoadListener listener = new NativeAdLoadListener(this);

    public CardVariant(Context context, KsNativeAdRequester requester, KsNativeLoader loader, MediationAdSlotValueSet slot) {
        super(context, requester, loader, slot);
    }

    @Override public void onError(int code, String msg) { listener.onError(code, msg); }
    @Override public void onNativeAdLoad(List<KsNativeAd> ads) { listener.onNativeAdLoad(ads); }
}
