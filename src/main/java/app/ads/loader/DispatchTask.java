/*
 * Runs one of many unrelated actions selected by `kind`. `target` is normally the object acted on,
 * and `argument` the `Activity`, `Context`, view, `Runnable` or callback it needs. The actions
 * include: showing loaded ads; running a `Runnable` at background priority or under a
 * network-banning `StrictMode` policy; and fetching an advertising id off-thread, then posting an
 * `ActionTask` with the result to the request's handler. Other kinds start ad loads with sampling,
 * handle crash-reporting setup and ANR trace files, deliver coroutine responses, and drain a
 * `DispatchedRunnable` queue. In that drain, `this` is re-dispatched with `argument` replaced by
 * the next pending task.
 */
package app.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.crash.anr.TraceFileHelper;
import com.tencent.bugly.proguard.ag;
import com.tencent.bugly.proguard.ai;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.aq;
import com.tencent.bugly.proguard.ay;

import app.model.CacheStatusKey;
import app.model.Continuation;
import coroutines.CoroutineUtils;
import ad.task.AdHolder;
import ad.task.AdRequest;
import ad.task.AdWrapper;
import ad.task.AsyncUtils;
import ad.task.BannerHolder;
import ad.task.InitHelper;
import app.util.handler.CoroutineContextElement;
import app.device.vendor.IdentifierHandler;
import app.device.vendor.IdentifierResult;
import identifierprovider.HuaweiIdentifierRequest;
import identifierprovider.IdentifierRequest;
import app.coroutines.Response2;
import app.coroutines.ResponseHandler;
import scheduling.DispatchedRunnable;
import threading.ThreadConfig;
import throwables.ThrowableStrategy;

import java.io.IOException;
import java.util.List;

public final class DispatchTask implements Runnable {

    /**
     * Kinds 0–24 have cases, except 16. Kind 16 and any unlisted value reach the default branch,
     * which resumes a continuation with an exception.
     */
    public final int kind;
    public final Object target;
    /**
     * Left non-final because kind 24 overwrites it with each next task. That way, when the same
     * instance is re-dispatched, the new run starts with the task that was taken but not yet run.
     */
    public Object argument;

    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(Object argument, Object target, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only kind 24 uses this counter of consecutive tasks. It restarts at 0 on every call to
        // `run`.
        int i = 0;
        switch (this.kind) {
            case 0:
                ((FullScreenVideoLoader) this.target).show((Activity) this.argument);
                return;
            case 1: {
                InterstitialAdHolder holder = (InterstitialAdHolder) this.target;
                Activity activity = (Activity) argument;
                // Does nothing until an interstitial has been loaded. Video sound is enabled
                // exactly when the holder reports it is not muted.
                if (holder.ad == null) {
                    return;
                }
                boolean muted = holder.isMuted();
                holder.ad.showInterstitialAd(
                        activity,
                        new KsVideoPlayConfig.Builder().videoSoundEnable(!muted).build());
                return;
            }
            case 2:
                ((RewardVideoAdHolder) this.target).show((Activity) this.argument);
                return;
            case 3: {
                SplashAdWrapper splash = (SplashAdWrapper) this.target;
                ViewGroup viewGroup = (ViewGroup) argument;
                KsSplashScreenAd splashAd = splash.ad;
                // A missing ad, a missing container or a null view from `getView` each ends the
                // action silently.
                if (splashAd == null || viewGroup == null) {
                    return;
                }
                View view = splashAd.getView(viewGroup.getContext(), new FeedbackUiState(splash));
                if (view == null) {
                    return;
                }
                // A `View` can have only one parent, and `addView` throws if the view is still
                // attached elsewhere. The splash view is therefore detached from any earlier
                // container first.
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Clearing the container leaves the splash view as its only child, and
                // `MATCH_PARENT` makes it fill the container.
                viewGroup.removeAllViews();
                viewGroup.addView(view);
                return;
            }
            case 4:
                // `setThreadPriority` lowers the priority of the calling thread itself. It stays
                // lowered after `argument` returns.
                int priority = Process.THREAD_PRIORITY_BACKGROUND;
                Process.setThreadPriority(priority);
                ((Runnable) argument).run();
                return;
            case 5: {
                ThreadConfig config = (ThreadConfig) this.target;
                // With `strictMode` set, any network access on this thread kills the process. The
                // policy stays on the thread after this task.
                if (config.strictMode) {
                    StrictMode.setThreadPolicy(
                            new StrictMode.ThreadPolicy.Builder()
                                    .detectNetwork()
                                    .penaltyDeath()
                                    .build());
                }
                try {
                    ((Runnable) argument).run();
                } catch (Throwable e) {
                    // A throwable from the runnable is dropped when the strategy code is 27 or 28.
                    // For any other code it is rethrown wrapped in a `RuntimeException`, so it
                    // reaches the thread's uncaught-exception handling.
                    int code = ((ThrowableStrategy) config.errorCode).code;
                    switch (code) {
                        case 28:
                        case 27:
                            return;
                        default:
                            throw new RuntimeException("Request threw uncaught throwable", e);
                    }
                }
                return;
            }
            case 6: {
                IdentifierRequest request = (IdentifierRequest) this.target;
                final IdentifierHandler callback = (IdentifierHandler) argument;
                // The lookup blocks, so it runs here and posts its outcome to `request.handler`,
                // which delivers it on that handler's thread. A null info or an enabled limit flag
                // posts kind 7; otherwise the id is posted with kind 6. Any `Exception` also posts
                // kind 7.
                try {
                    AdvertisingIdClient.Info info =
                            AdvertisingIdClient.getAdvertisingIdInfo(request.context);
                    if (info == null) {
                        IdentifierResult nullResult = new IdentifierResult("Advertising identifier info is null");
                        request.handler.post(new ActionTask(7, request, callback, nullResult));
                    } else if (!info.isLimit) {
                        String id = info.id;
                        request.handler.post(new ActionTask(6, request, callback, id));
                    } else {
                        IdentifierResult limitedResult = new IdentifierResult(
                                "User has disabled advertising identifier");
                        request.handler.post(new ActionTask(7, request, callback, limitedResult));
                    }
                } catch (Exception e) {
                    IdentifierResult errorResult = new IdentifierResult(e);
                    request.handler.post(new ActionTask(7, request, callback, errorResult));
                }
                return;
            }
            case 7: {
                HuaweiIdentifierRequest request = (HuaweiIdentifierRequest) this.target;
                IdentifierHandler callback = (IdentifierHandler) argument;
                // Same flow with the second client's info type, posting kinds 8 and 9. Only
                // `IOException` is caught here, so other exceptions leave `run`.
                try {
                    com.huawei.hms.ads.identifier.AdvertisingIdClient.Info advertisingIdInfo =
                            com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(request.context);
                    if (advertisingIdInfo == null) {
                        IdentifierResult result = new IdentifierResult("Advertising identifier info is null");
                        request.handler.post(new ActionTask(9, request, callback, result));
                    } else if (!advertisingIdInfo.isLimitAdTrackingEnabled()) {
                        String id = advertisingIdInfo.getId();
                        request.handler.post(new ActionTask(8, request, callback, id));
                    } else {
                        IdentifierResult result2 = new IdentifierResult("User has disabled advertising identifier");
                        request.handler.post(new ActionTask(9, request, callback, result2));
                    }
                } catch (IOException e) {
                    IdentifierResult result3 = new IdentifierResult(e);
                    request.handler.post(new ActionTask(9, request, callback, result3));
                }
                return;
            }

            // Loads with the given context and records the sample with that same context.
            case 8:
              ((AdWrapper)  target).load((Context)  argument);AsyncUtils.saveSampledValue((Context)argument, DispatchTask.class.getName());return;



            case 9: {
                AdWrapper wrapper = (AdWrapper) this.target;
                Activity activity = (Activity) argument;
                UnifiedInterstitialAD interstitialAD = wrapper.ad;
                if (interstitialAD != null) {
                    interstitialAD.showFullScreenAD(activity);
                }
                return;
            }




            // `target` is not read; the whole init config travels in `argument`.
            case 10:InitHelper.init((MediationInitConfig)argument);
                return;




            case 11:((BannerHolder)target).load((Context)argument);AsyncUtils.saveSampledValue((Context)argument,DispatchTask.class.getName());return;




            case 12:
                BannerHolder bannerHolder = (BannerHolder) this.target;
                Activity bannerActivity = (Activity) argument;
                // Showing is skipped when there is no banner, no `Activity`, or an `Activity` that
                // is finishing.
                if (bannerHolder.banner == null || bannerActivity == null) {
                    return;
                }
                if (bannerActivity.isFinishing()) {
                    return;
                }
                bannerHolder.banner.show(bannerActivity);
                return;




            // Loads with the application context but samples with the context as given.
            case 13:((AdHolder)target).load(((Context)argument).getApplicationContext());AsyncUtils.saveSampledValue((Context)argument,DispatchTask.class.getName());return;



            case 14:
                AdHolder adHolder = (AdHolder) this.target;
                Activity showActivity = (Activity) argument;
                LiteAbstractAD liteAd = adHolder.ad;
                if (liteAd == null) {
                    return;
                }
                // With server bidding, the ad's own eCPM is set back as its bid before showing.
                // For example, an eCPM of 500 makes the bid 500.
                if (adHolder.config.isServerBidding()) {
                    liteAd.setBidECPM(liteAd.getECPM());
                }
                adHolder.ad.showAD(showActivity);
                return;



            case 15:
                AdRequest adRequest = (AdRequest) this.target;
                ViewGroup container = (ViewGroup) argument;
                // Nothing renders unless the request already holds a container and a non-null
                // target container is given. That target is emptied before rendering.
                if (adRequest.container == null || container == null) {
                    return;
                }
                container.removeAllViews();
                Context context = container.getContext();
                // There are three paths: a non-`Activity` context, or a container that already has
                // a parent, renders in place; otherwise the container is borrowed into the
                // activity's content view.
                if (!(context instanceof Activity)) {
                    adRequest.render(container);
                    return;
                }
                ViewGroup content = (ViewGroup) ((Activity) context).findViewById(
                        android.R.id.content);
                if (container.getParent() != null) {
                    adRequest.render(container);
                    return;
                }
                // A detached container is attached invisibly to the content view while rendering.
                if (content != null) {
                    // After rendering, the container is removed and restored to full opacity, so
                    // it leaves as it came: detached, and visible once attached elsewhere. If
                    // `content` is null, it renders detached.
                    container.setAlpha(0.0f);
                    content.addView(container);
                }
                adRequest.render(container);
                if (content != null) {
                    content.removeView(container);
                    container.setAlpha(1.0f);
                }
                return;

            case 17:
                ag.c((List) this.argument);
                return;

            case 18:
                ((Runnable) this.argument).run();
                // The runnable in `argument` runs before the lock is taken. Only the follow-up
                // call on `target` is made while holding the monitor returned for `target`.
                synchronized (ai.a((ai) this.target)) {
                    ai.b((ai) this.target);
                }
                return;


            case 19:

                // Registration requires the named broadcast permission. Any `Throwable` is
                // swallowed, so a failed registration leaves `run` normally.
                try {
                    al.a(aq.b().getClass(), "Register broadcast receiver of Bugly.");
                    aq receiver = (aq) this.argument;
                    synchronized (receiver) {
                        aq.b((aq) this.target).registerReceiver(aq.b(), aq.a((aq) this.target), "com.tencent.bugly.BuglyBroadcastReceiver.permission", null);
                    }
                }catch (Throwable ignored) {


                }
                return;

            case 20:
                ay tracker = ((com.tencent.bugly.proguard.final__2) this.target).do__2;
                String tracePath = (String) this.argument;
                // The trace file is examined only when the first check on the tracker passes.
                if (!tracker.a(true)) {
                    return;
                }
                try {
                    al.c("read trace first dump for create time!");
                    TraceFileHelper.a_2 dumpInfo = TraceFileHelper.readFirstDumpInfo(tracePath, false);
                    // The time comes from the trace file's first dump. A missing dump, or a time
                    // of -1, is replaced by the current time, so the checks below always get a
                    // value.
                    long dumpTime = dumpInfo != null ? dumpInfo.c : -1;
                    if (dumpTime == -1) {
                        al.d("trace dump fail could not get time!");
                        dumpTime = System.currentTimeMillis();
                    }
                    long time = dumpTime;
                    if (tracker.a(time)) {
                        return;
                    }
                    tracker.a(time, tracePath);
                    return;
                } catch (Throwable ex) {
                    // Any failure while reading or handling the trace is logged with its class
                    // name and not rethrown.
                    Object[] args = new Object[1];
                    al.a(ex);
                    args[0] = ex.getClass().toString();
                    al.e(
                            "handle anr error %s",
                            args);
                    return;
                }

            case 21:
                com.tencent.bugly.proguard.s.b((Context) this.argument, (BuglyStrategy) this.target);
                return;

            case 22:
                ((ResponseHandler) this.target).handle((Response2) argument);
                return;
            case 23:
                ((ResponseHandler) this.argument).handle((CoroutineContextElement) this.target);
                return;
            case 24:
                DispatchedRunnable dispatched = (DispatchedRunnable) this.target;
                // Runs queued tasks; after 16 in a row, hands back to the dispatcher if it asks for it.
                while (true) {
                    try {
                        ((Runnable) argument).run();
                    } catch (Throwable th) {
                        // Each failure is passed to the coroutine exception handler and the loop
                        // continues, so one failing task does not drop those queued after it.
                        CoroutineUtils.handleException(CacheStatusKey.kind, th);
                    }

                    // The loop ends once the queue is empty.
                    Runnable nextTask = ((DispatchedRunnable) this.target).takeTask();
                    if (nextTask == null) {
                        return;
                    }
                    argument = nextTask;


                    // Trace: after the first task, `next` is 1, which is below 16, so the loop
                    // continues without asking. From the 16th task on, the dispatcher is asked
                    // after every task. When it wants to dispatch, `this` is re-posted with
                    // `argument` already holding the next task.
                    int next = i + 1;
                    if (next < 16 || !dispatched.dispatcher.isDispatchNeeded(dispatched)) {

                        i = next;
                    } else {
                        dispatched.dispatcher.dispatch(dispatched, this);
                        return;
                    }
                }


            default:

                // Kind 16 and any unknown kind resume the intercepted continuation in `argument`
                // with a result built from the `Exception` held in `target`.
                CoroutineUtils.intercepted((Continuation) this.argument)
                        .resumeWith(com.bumptech.glide.try__2.final__3((Exception) target));
                return;
        }
    }
}
