/*
 * Sends a loss notification for one of eleven ad holder types, or flips a stored flag, with the
 * branch chosen by typeId and target cast to the matching type. For the holder types, slot is the
 * second argument of sendLossNotification, with 0 as the first argument and null as the third. The
 * default branch uses slot as the prefix of the preference key.
 */
package ad.task;

public final class TaskRunner implements Runnable {
    /**
     * Must match the runtime class of target, because a mismatched code makes the cast throw
     * ClassCastException.
     */
    public final int typeId;
    public final Object target;
    public final int slot;

    public TaskRunner(Object target, int slot, int typeId) {
        this.typeId = typeId;
        this.target = target;
        this.slot = slot;
    }

    @Override
    public final void run() {
        // Codes 0 to 10 each select one holder class, and any other code falls through to the
        // default branch.
        switch(typeId) {
            case 0:
                ((GdtMediationNativeAd) target).expressView.sendLossNotification(0, slot, null);
                break;
            case 1:
                ((BannerAdapterFunction) target).ad.sendLossNotification(0, slot, null);
                break;
            case 2:
                ((GdtExtraHelper) target).adData.sendLossNotification(0, slot, null);
                break;
            case 3:
                ((GdtNativeAdAdapter) target).expressAdView.sendLossNotification(0, slot, null);
                break;
            case 4:
                ((FeedHolder) target).ad.sendLossNotification(0, slot, null);
                break;
            case 5:
                ((DrawHolder) target).nativeAd.sendLossNotification(0, slot, null);
                break;
            case 6:
                ((NativeExpressHolder) target).nativeView.sendLossNotification(0, slot, null);
                break;
            case 7:
                ((AdWrapper) target).ad.sendLossNotification(0, slot, null);
                break;
            case 8:
                ((BannerHolder) target).ad.sendLossNotification(0, slot, null);
                break;
            case 9:
                ((AdHolder) target).ad.sendLossNotification(0, slot, null);
                break;
            case 10:
                ((AdRequest) target).ad.sendLossNotification(0, slot, null);
                break;
            default:
                {
                    // Toggles the stored flag for this slot in the Bugly preferences
                    com.tencent.bugly.proguard.u buglyTarget = (com.tencent.bugly.proguard.u) target;
                    // The current value is read before the write, and commit() writes
                    // synchronously on the calling thread.
                    boolean current = com.tencent.bugly.proguard.u.b(buglyTarget, slot);
                    com.tencent.bugly.proguard.u.c(buglyTarget).edit()
                            .putBoolean(slot + "_" + com.tencent.bugly.proguard.u.a(buglyTarget), !current).commit();
                }
        }
    }
}
