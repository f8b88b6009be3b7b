package ad.task;

/**
 * A bidding loss notice sent off the caller's thread: kind 0 for a draw express view
 * (GdtMediationNativeAd), 2 for a unified native ad (GdtNativeMediationAd), 3 for a feed express
 * view (GdtNativeAdAdapter).
 */
public final class BiddingLossTask implements Runnable {
    public final Object target;
    public final int reason;
    public final int kind;

    public BiddingLossTask(Object target, int reason, int kind) {
        this.target = target;
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((GdtMediationNativeAd) target).expressView.sendLossNotification(0, reason, null);
                break;
            case 2:
                ((GdtNativeMediationAd) target).adData.sendLossNotification(0, reason, null);
                break;
            default:
                ((GdtNativeAdAdapter) target).expressAdView.sendLossNotification(0, reason, null);
        }
    }
}
