/*
 * Takes the native ad load result and reports it through the session's callback. An error or an
 * empty result becomes a failure; otherwise one ad is wrapped in a NativeAdHolder with the
 * session's config and slot.
 */
package app.ads.loader;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

public final class NativeAdLoadListener implements KsLoadManager.NativeAdListener {

    public final FeedAdSession session;

    public NativeAdLoadListener(FeedAdSession session) {
        this.session = session;
    }

    @Override
    public final void onError(int code, String msg) {
        // The SDK's code and message are passed through unchanged.
        session.callback.notifyAdFailed(code, msg);
    }

    @Override
    public final void onNativeAdLoad(List<KsNativeAd> ksNativeADList) {
        FeedAdSession session = this.session;
        // A null list is treated like an empty one, and both report code 80001.
        if (ksNativeADList == null || ksNativeADList.isEmpty()) {
            session.callback.notifyAdFailed(80001, "load成功，list为空");
            return;
        }
        // Only the first non-null ad is reported.
        for (KsNativeAd ksNativeAD : ksNativeADList) {
            // If every entry is null, the callback reports neither success nor failure.
            if (ksNativeAD != null) {
                session.callback.notifyAdSuccess(new NativeAdHolder(session, ksNativeAD, session.config, session.slot), session.slot);
                break;
            }
        }
    }
}
