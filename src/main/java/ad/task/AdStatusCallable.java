/*
 * Answers queries on an AdRequest selected by an action code: 0 reports a status value, 1 prepares
 * the ad's zoom-out bitmap, and any other code runs owner.requestAd() and returns its result.
 */
package ad.task;

import java.util.concurrent.Callable;

public final class AdStatusCallable implements Callable {
    public final int action;
    public final AdRequest owner;

    public AdStatusCallable(AdRequest owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    public Object call() {
        Object result = null;
        switch(action) {
            case 0:
                result = (owner.ad == null || !owner.ad.isValid() ||
                        owner.adWrapper.hasNotifyFail()) ? 4 : 2;
                break;
            // Action 1 always returns null, because the bitmap call is made only for its side
            // effect.
            case 1:
                if (owner.ad != null) {
                    owner.ad.getZoomOutBitmap();
                }
                break;
            default:
                result = owner.requestAd();
        }

        return result;
    }
}
