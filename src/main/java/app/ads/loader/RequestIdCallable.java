package app.ads.loader;

import java.util.concurrent.Callable;

import ad.task.GdtMediationNativeAd;
import ad.task.GdtNativeAdAdapter;

/** The request id of a GDT express ad, read off the caller's thread: 8 a draw ad, 9 a feed ad. */
public final class RequestIdCallable implements Callable<String> {
    public final Object owner;
    public final int kind;

    public RequestIdCallable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public String call() {
        return kind == 8 ? ((GdtMediationNativeAd) owner).getRequestId() : ((GdtNativeAdAdapter) owner).getRequestId();
    }
}
