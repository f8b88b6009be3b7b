/*
 * Receives the result of a feed ad request for a FeedAdSession. SDK errors and empty results go to
 * the session callback as failures, and the first non-null ad is wrapped in a FeedAdPresenter and
 * started.
 */
package app.ads.loader;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import ad.task.AsyncUtils;

/**
 * Feed ad load listener
 *
 */
public final class FeedLoadCallback implements KsLoadManager.FeedAdListener {

    public final FeedAdSession owner;

    public FeedLoadCallback(FeedAdSession session) {
        owner = session;
    }

    @Override
    public final void onError(int code, String msg) {
        // The SDK error code and message are passed on unchanged.
        owner.callback.notifyAdFailed(code, msg);
    }

    @Override
    public final void onFeedAdLoad(List<KsFeedAd> feedAdList) {
        FeedAdSession session = owner;
        // A successful load that returns no ads is still reported as a failure, with code 80001.
        if (feedAdList == null || feedAdList.isEmpty()) {
            session.callback.notifyAdFailed(80001, "load成功，list为空");
        } else {
            // 只取第一个非空的广告
            for (KsFeedAd data : feedAdList) {
                if (data == null) {
                    continue;
                }
                FeedAdPresenter presenter = new FeedAdPresenter(session, data, session.slot, session.options);

                // With postToMain set, start runs later on AsyncUtils' worker thread as kind 2 instead
                // of on this thread.
                if (session.postToMain) {
                    AsyncUtils.executeAsync(new AdDispatchRunnable(presenter, 2));
                } else {
                    presenter.start();
                }
                // Only the first presenter is created; if every element is null, no callback fires
                // at all.
                break;
            }
        }
    }
}
