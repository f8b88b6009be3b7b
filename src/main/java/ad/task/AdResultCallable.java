/*
 * Callable run off the main thread to report ad status: kind 0 returns the holder's getAdResult,
 * and any other kind returns 4 for a missing or invalid ad, else 2.
 */
package ad.task;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class AdResultCallable implements Callable {
    public final int kind;
    public final AdWrapper holder;

    public AdResultCallable(AdWrapper holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public Object call() {
        switch (kind) {
            default: {
                LiteAbstractAD ad = holder.ad;
                return (ad == null || !ad.isValid()) ? 4 : 2;
            }
            case 0: {
                return holder.getAdResult();
            }
        }
    }
}
