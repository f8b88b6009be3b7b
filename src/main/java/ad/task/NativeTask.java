/*
 * Computes an AdHolder's status on a Callable, choosing the check by the task type given at
 * construction.
 */
package ad.task;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class NativeTask implements Callable {

    public final int taskType;
    public final AdHolder owner;

    public NativeTask(AdHolder owner, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        return switch (taskType) {
            // Type 0 reports whether the loaded ad is still valid
            case 0 -> {
                LiteAbstractAD liteAd = owner.liteAd;
                // Yields 2 for a present, valid ad and 4 when the ad is null or invalid.
                yield liteAd != null && liteAd.isValid() ? 2 : 4;
            }
            default -> owner.resolveStatus();
        };
    }
}
