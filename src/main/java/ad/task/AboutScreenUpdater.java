/*
 * Runnable that applies one action, picked by an integer code, to the express view held by a
 * GdtMediationNativeAd. Code 0 renders the view, code 1 destroys it, and any other code sends a
 * win notification carrying the owner's cpm narrowed to int.
 */
package ad.task;

import com.qq.e.ads.nativ.NativeExpressADView;

public final class AboutScreenUpdater implements Runnable {
    public final int action;
    public final GdtMediationNativeAd owner;

    public AboutScreenUpdater(GdtMediationNativeAd policyItemUpdater, int i) {
        this.action = i;
        this.owner = policyItemUpdater;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        GdtMediationNativeAd policyItemUpdater = this.owner;
        switch (i) {
            case 0:
                NativeExpressADView nativeExpressADView = policyItemUpdater.expressView;
                // The render and destroy cases do nothing when no express view has been set.
                if (nativeExpressADView != null) {
                    nativeExpressADView.render();
                    return;
                }
                return;
            case 1:
                NativeExpressADView nativeExpressADView2 = policyItemUpdater.expressView;
                if (nativeExpressADView2 != null) {
                    nativeExpressADView2.destroy();
                    return;
                }
                return;
            default:
                // The (int) cast narrows whatever getCpm returns before it is passed on.
                policyItemUpdater.expressView.sendWinNotification((int) policyItemUpdater.getCpm());
                return;
        }
    }
}
