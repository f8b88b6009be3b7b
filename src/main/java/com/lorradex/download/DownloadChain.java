/*
 * Runs a fixed list of download steps, ItemFetchJob and then RetryStep, one after another for a
 * DownloadInfo. Each step starts only when the previous one calls its callback's onComplete, and
 * the caller's callback fires after the last step. A single shared instance is built lazily
 * through getInstance.
 */
package com.lorradex.download;

import com.lorradex.handler.DownloadCallback;
import com.lorradex.handler.DownloadStep;
import com.lorradex.model.DownloadInfo;
import com.lorradex.annotation.Metadata;

import java.util.ArrayList;
import java.util.List;

@Metadata(value = {0, 1, 54, 30})
public class DownloadChain implements DownloadStep {
    public static volatile DownloadChain INSTANCE;
    public List<DownloadStep> mDownloadHandlerList = new ArrayList<>();

    private DownloadChain() {
        mDownloadHandlerList.add(new ItemFetchJob());
        mDownloadHandlerList.add(new RetryStep());
    }

    // Double-checked locking: the volatile INSTANCE lets the first null check skip the lock once
    // the instance is built, and the second check inside the lock keeps two threads from each
    // building one.
    public static DownloadChain getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadChain.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadChain();
                }
            }
        }
        return INSTANCE;
    }

    public static void proceed(DownloadChain chain, DownloadInfo downloadInfo, int index,
            DownloadCallback callback) {
        chain.dispatchAt(downloadInfo, index, callback);
    }

    // runs the step at index; each step hands over to the next one when it completes
    private void dispatchAt(DownloadInfo downloadInfo, int index, DownloadCallback callback) {
        if (index == mDownloadHandlerList.size() || index < 0) {
            callback.onComplete();
            return;
        }
        DownloadStep handler = mDownloadHandlerList.get(index);
        handler.process(downloadInfo, new DownloadCallback() {
            @Override
            public void onComplete() {
                int next = index + 1;
                DownloadChain.proceed(DownloadChain.this, downloadInfo, next, callback);
            }
        });
    }

    @Override
    public void process(DownloadInfo downloadInfo, DownloadCallback callback) {
        // A null downloadInfo or an empty list completes at once; the null callback check exists
        // only on this path.
        if (downloadInfo == null || mDownloadHandlerList.size() == 0) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        dispatchAt(downloadInfo, 0, callback);
    }

}
