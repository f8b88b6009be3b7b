/*
 * Runs one deferred action chosen by `kind`, using whichever of `owner`, `context` and `data` that
 * action needs. Kinds 0–5 start ad loads on the `owner` loader with a slot value set, then call
 * `TaskExecutor.record`. Kinds 10–12 do the same on a second group of loaders, then call
 * `AsyncUtils.saveSampledValue`. Kinds 6–9 write or clear the static `IdentifierConfig.deviceId`;
 * `DispatchTask` posts these to a handler after an advertising-id lookup. Every other kind,
 * including the 13 fixed by the string constructor, goes through the logging branch.
 */
package app.ads.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

import ad.task.AsyncUtils;
import gdtadapter.GdtDrawAdLoader;
import gdtadapter.GdtExpressAdLoader;
import ad.task.GdtNativeAdLoader;
import identifier.IdentifierConfig;
import logging.LogSink;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;

public final class ActionTask implements Runnable {

    /**
     * Values 0–12 have their own cases. Any other value, including 13, falls to the default
     * branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Holds a `Context` for the loader kinds and a `Queue` or null for the default branch. Kinds
     * 6–9 never read it.
     */
    public final Object context;
    public final Object data;

    public ActionTask(int kind, Object owner, Object context, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.data = data;
    }

    /**
     * Sets the same fields as the first constructor, but in the order (owner, data, context,
     * kind), and requires the context to be a `Context`.
     */
    public ActionTask(Object owner, Object data, Context context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.context = context;
    }

    /**
     * Builds a log task. Kind 13 has no case, so `run` uses the default branch. The null context
     * skips the queue path, so only the entry loop, the wait and `LogSink.log(data, owner)` run.
     */
    public ActionTask(String data, String owner) {
        this.kind = 13;
        this.context = null;
        this.data = data;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                KsNativeAdLoader loader = (KsNativeAdLoader) this.owner;
                Context appContext = (Context) this.context;
                // The native and express loaders receive the application context rather than the
                // given one. The same application context is then passed to `record`.
                loader.load(appContext.getApplicationContext(), (MediationAdSlotValueSet) this.data);
                TaskExecutor.record(appContext.getApplicationContext(), ActionTask.class.getName());
                return;
            }
            case 1: {
                KsExpressAdLoader loader = (KsExpressAdLoader) this.owner;
                Context appContext = (Context) this.context;
                loader.load(appContext.getApplicationContext(), (MediationAdSlotValueSet) this.data);
                TaskExecutor.record(appContext.getApplicationContext(), ActionTask.class.getName());
                return;
            }
            // Kinds 2 and 3 pass the context to `record` unchanged. Kinds 4 and 5 convert it to
            // the application context first. None of these four gives a context to `load`.
            case 2:
                ((KsFullScreenAdLoader) this.owner).load((MediationAdSlotValueSet) this.data);
                TaskExecutor.record((Context) this.context, ActionTask.class.getName());
                return;
            case 3:
                ((KsRewardAdLoader) this.owner).load((MediationAdSlotValueSet) this.data);
                TaskExecutor.record((Context) this.context, ActionTask.class.getName());
                return;
            case 4:
                ((KsSplashAdLoader) this.owner).load((MediationAdSlotValueSet) this.data);
                TaskExecutor.record(((Context) this.context).getApplicationContext(), ActionTask.class.getName());
                return;
            case 5:
                ((KsInterstitialAdLoader) this.owner).load((MediationAdSlotValueSet) this.data);
                TaskExecutor.record(((Context) this.context).getApplicationContext(), ActionTask.class.getName());
                return;
            // Kinds 6 and 8 store `data` as the id string. Kinds 7 and 9 reset it to the empty
            // string and ignore `data`, even when `data` holds an `IdentifierResult` describing
            // the failure.
            case 6:
                IdentifierConfig.deviceId = (String) this.data;
                return;
            case 7:
                IdentifierConfig.deviceId = "";
                return;
            case 8:
                IdentifierConfig.deviceId = (String) this.data;
                return;
            case 9:
                IdentifierConfig.deviceId = "";
                return;
            // The GDT kinds call `saveSampledValue` instead of `record`. Each loader takes its
            // arguments in a different order.
            case 10: {
                GdtNativeAdLoader loader = (GdtNativeAdLoader) this.owner;
                com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet slotValueSet =
                        (com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet) this.data;
                Context appContext = (Context) this.context;
                loader.load(slotValueSet, appContext);
                AsyncUtils.saveSampledValue(appContext, ActionTask.class.getName());
                return;
            }
            case 11: {
                GdtExpressAdLoader loader = (GdtExpressAdLoader) this.owner;
                Context appContext = (Context) this.context;
                // Only kind 11 converts to the application context, for both the load and the
                // sampling call. Kinds 10 and 12 pass the given context as is.
                Context applicationContext = appContext.getApplicationContext();
                com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet slotValueSet =
                        (com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet) this.data;
                loader.load(applicationContext, slotValueSet);
                AsyncUtils.saveSampledValue(appContext.getApplicationContext(), ActionTask.class.getName());
                return;
            }
            case 12: {
                GdtDrawAdLoader loader = (GdtDrawAdLoader) this.owner;
                Context appContext = (Context) this.context;
                com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet slotValueSet =
                        (com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet) this.data;
                loader.load(appContext, slotValueSet);
                AsyncUtils.saveSampledValue(appContext, ActionTask.class.getName());
                return;
            }
            default: {
                // When non-null, `context` is read as a `Queue`. This path handles at most its
                // first element and never reaches the log call below.
                Collection queue = (Queue) this.context;
                if (queue != null) {
                    Iterator iterator = queue.iterator();
                    if (!iterator.hasNext()) {
                        throw null;
                    }
                    androidx.fragment.app.try__2.while__3(iterator.next());
                    throw null;
                }
                // Each entry in `LogSink.entries` is handed to the same helper before the wait.
                for (Object entry : LogSink.entries) {
                    androidx.fragment.app.try__2.while__3(entry);
                }
                // Wait before writing the log line.
                try {
                    // Blocks the running thread for 15 seconds, so this task must not run on a UI
                    // thread. An interruption or other exception is swallowed, and the log call
                    // then runs early.
                    Thread.sleep(15000L);
                } catch (Exception ignored) {
                }
                // `data` is passed as the first argument and `owner` as the second, matching the
                // string constructor's (data, owner) parameters.
                LogSink.log((String) this.data, (String) this.owner);
                return;
            }
        }
    }
}
