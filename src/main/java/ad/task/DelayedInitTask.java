/*
 * Defers a call to AdRequest.load with the captured context, slot id and flag, so that a scheduler
 * can run the load later.
 */
package ad.task;

import android.content.Context;

public final class DelayedInitTask implements Runnable {
    public final AdRequest loader;
    public final Context context;
    public final int slotId;
    public final boolean enabled;

    public DelayedInitTask(AdRequest loader, Context context, int slotId,
                           boolean enabled) {
        this.loader = loader;
        this.context = context;
        this.slotId = slotId;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        loader.load(context, slotId, enabled);
        // Runs only after load returns, so a load that throws also skips this record.
        AsyncUtils.saveSampledValue(context, DelayedInitTask.class.getName());
    }
}
