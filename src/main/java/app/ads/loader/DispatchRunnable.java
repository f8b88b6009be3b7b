/*
 * Runs one of fourteen unrelated jobs chosen by an integer kind, so one Runnable type can be
 * posted to executors for draw view creation, ad listener release, queue draining, win
 * notifications, download resume and a time-checked task. The constructor only stores the payload
 * and kind. run casts the payload to whatever type the kind expects, so a payload of the wrong
 * type fails with ClassCastException. Kind 9 never returns, and the default branch may hand a
 * fresh kind-13 instance of itself to another scheduler.
 */
package app.ads.loader;

import android.content.Context;

import com.lorradex.yk.Downloader;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.tencent.bugly.proguard.ak;
import com.tencent.bugly.proguard.au;

import ad.task.AdHolder;
import download.DownloadTask;
import queue.QueuedTask;
import queue.TaskQueue;

/**
 * 按类型执行对应的任务
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 12 falls to the default branch.
     */
    public final int kind;
    /**
     * Must be an instance of the type that the chosen kind casts to.
     */
    public final Object payload;

    public DispatchRunnable(Object target, int type) {
        kind = type;
        payload = target;
    }

    @Override
    public final void run() {
        int type = kind;
        Object data = payload;
        switch (type) {
            case 0:
                DrawViewHolder dv = (DrawViewHolder) data;
                // The view is built only when a source exists and the context reference still
                // yields a Context; otherwise nothing is reported.
                if (dv.drawViewSource != null) {
                    Context ref = (Context) dv.contextRef.get();
                    if (ref != null) {
                        dv.drawView = dv.drawViewSource.getDrawView(ref);
                        // The container's current width and height are reported as the rendered
                        // size.
                        dv.notifyRenderSuccess(dv.container.getWidth(), dv.container.getHeight());
                    }
                }
                break;
            case 1:
                ((GdtExtraHelper) data).perform();
                break;
            case 2:
                ((FeedAdPresenter) data).start();
                break;
            case 3:
                NativeAdHolder nv = (NativeAdHolder) data;
                KsNativeAd nativeAd = nv.nativeAd;
                if (nativeAd != null) {
                    // Clearing the listener and then the field means a second run on the same
                    // holder finds null and does nothing.
                    nativeAd.setVideoPlayListener(null);
                    nv.nativeAd = null;
                }
                break;
            case 4:
                FullScreenVideoLoader ksFullVideoLoader = (FullScreenVideoLoader) data;
                // getClass() here only forces a NullPointerException on a null loader before
                // anything is logged.
                ksFullVideoLoader.getClass();
                MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy");
                KsFullScreenVideoAd fullScreenAd = ksFullVideoLoader.fullScreenAd;
                if (fullScreenAd != null) {
                    fullScreenAd.setFullScreenVideoAdInteractionListener(null);
                    ksFullVideoLoader.fullScreenAd = null;
                }
                break;
            case 5:
                ((BannerAdLoader) data).release();
                break;
            case 6:
                InterstitialAdHolder iv = (InterstitialAdHolder) data;
                KsInterstitialAd interstitialAd = iv.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.setAdInteractionListener(null);
                    iv.interstitialAd = null;
                }
                break;
            case 7:
                RewardVideoAdHolder rv = (RewardVideoAdHolder) data;
                KsRewardVideoAd rewardAd = rv.rewardAd;
                if (rewardAd != null) {
                    rewardAd.setRewardAdInteractionListener(null);
                    rv.rewardAd = null;
                }
                break;
            case 8:
                com.bumptech.glide.while__2 target = (com.bumptech.glide.while__2) data;
                target.break__3.goto__3(target);
                break;
            case 9:
                TaskQueue taskQueue = (TaskQueue) data;
                // As in kind 4, getClass() only forces a NullPointerException if the queue is
                // null.
                taskQueue.getClass();
                // 无限循环
                for (;;) {
                    try {
                        QueuedTask task = (QueuedTask) taskQueue.pending.remove();
                        taskQueue.runTask(task);
                    } catch (InterruptedException ex) {
                        // Restores the thread's interrupt flag, and the loop then continues
                        // instead of ending.
                        Thread.currentThread().interrupt();
                    }
                }
            case 10:
                AdHolder ah = (AdHolder) data;
                // The CPM is narrowed to int by the cast before it is sent.
                ah.ksAd.sendWinNotification((int) ah.getCpm());
                break;
            case 11:
                DownloadTask downloadTask = (DownloadTask) data;
                // The download is resumed by its id through the Downloader instance obtained for
                // the task's context.
                Downloader.getInstance(downloadTask.context).resume(downloadTask.info.getId());
                break;
            case 12:
                au.a((au) data);
                break;
            default: { // 13
                int result;
                long nowTime = System.currentTimeMillis();
                com.tencent.bugly.proguard.r buglyTask = (com.tencent.bugly.proguard.r) data;
                // Example: if b returns a time 2000 ms ahead, a new kind-13 runnable is passed on
                // with 2000 + 5000 = 7000 ms and this run stops there.
                if (nowTime < com.tencent.bugly.proguard.r.b(buglyTask)) {
                    ak.a().a(new DispatchRunnable(buglyTask, 13), com.tencent.bugly.proguard.r.b(buglyTask) - nowTime + 5000L);
                    break;
                } else {
                    result = 3;
                }
                buglyTask.a(result, false);
                buglyTask.a();
                break;
            }
        }
    }
}
