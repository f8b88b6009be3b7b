/*
 * Receives GDT unified native load results for a GdtNativeLoader3 and reports them to that host's
 * loader. A successful load wraps the first non-null NativeUnifiedADData in a DrawHolder together
 * with the host's slot values and value function. An empty or null list and any error are reported
 * as failures with code 80001, or with the SDK's own code when it supplies one.
 */
package ad.task;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.Iterator;
import java.util.List;

public final class UnifiedAdListener implements NativeADUnifiedListener {
    public final GdtNativeLoader3 host;

    public UnifiedAdListener(GdtNativeLoader3 host) {
        this.host = host;
    }

    @Override
    public void onADLoaded(List data) {
        GdtNativeLoader3 host = this.host;
        if (data != null && data.size() > 0) {
            Iterator iterator = data.iterator();

            NativeUnifiedADData adData;
            // Null entries are skipped, and the loop returns as soon as the iterator runs out, so
            // at most one ad is reported per callback.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                adData = (NativeUnifiedADData) iterator.next();
            } while (adData == null);

            host.loader.notifyAdSuccess(new DrawHolder(host, adData, host.slotValueSet,
                    host.valueFunction), host.valueFunction);
        } else {
            host.loader.notifyAdFailed(80001, "load list is empty");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        GdtNativeLoader3 host = this.host;
        // A null AdError still produces a failure report, so the loader receives a result in
        // either case.
        if (null != adError) {
            host.loader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        } else {
            host.loader.notifyAdFailed(80001, "error is null");
        }
    }
}
