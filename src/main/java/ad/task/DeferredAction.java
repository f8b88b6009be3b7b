package ad.task;

import com.qq.e.ads.nativ.NativeExpressADView;

/** A deferred call on a feed express view (GdtNativeAdAdapter): 0 render, 1 destroy, else win notice. */
public final class DeferredAction implements Runnable {
    public final GdtNativeAdAdapter owner;
    public final int action;

    public DeferredAction(GdtNativeAdAdapter owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        NativeExpressADView view = owner.expressAdView;
        if (view == null) return;
        if (action == 0) view.render();
        else if (action == 1) view.destroy();
        else view.sendWinNotification((int) owner.getCpm());
    }
}
