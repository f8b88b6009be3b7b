package ad.task;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.concurrent.Callable;

/** A deferred query on a unified native ad: 0 request id, 1 app status, 2 ready status (2 valid, 4 not). */
public final class NativeAdCallable implements Callable<Object> {
    public final GdtNativeMediationAd owner;
    public final int query;

    public NativeAdCallable(GdtNativeMediationAd owner, int query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public Object call() {
        switch (query) {
            case 0: return owner.getRequestId();
            case 1: return owner.parseStatusValue();
            default: {
                NativeUnifiedADData ad = owner.adData;
                return ad != null && ad.isValid() ? 2 : 4;
            }
        }
    }
}
