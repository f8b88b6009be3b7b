/*
 * Holds what one Kuaishou feed request needs and shares it with the load listeners built on it and
 * the presenters of its ads. The four constructor fields are fixed; the rest are assigned later.
 */
package app.ads.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

/** One Kuaishou feed request of KsNativeAdRequester: where its ads go and how they are shown. */
public class FeedAdSession {
    public final Context context;
    public final KsNativeAdRequester requester;
    /**
     * The mediation loader that FeedAdPresenter.start notifies on success.
     */
    public final KsNativeLoader callback;
    public final MediationAdSlotValueSet slot;
    public Object options;
    public Object config;
    public boolean postToMain;

    public FeedAdSession(Context context, KsNativeAdRequester requester, KsNativeLoader callback, MediationAdSlotValueSet slot) {
        this.context = context;
        this.requester = requester;
        this.callback = callback;
        this.slot = slot;
    }
}
