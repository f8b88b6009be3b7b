package ad.task;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * A deferred call on a unified native ad, posted when the ad defers its SDK work: 0 resume,
 * 1 pause video, 2 destroy, 3 pause download, 4 resume download, 5 win notice, 6 negative feedback.
 */
public final class AdErrorValue implements Runnable {
    public final GdtNativeMediationAd owner;
    public final int action;

    public AdErrorValue(GdtNativeMediationAd owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        NativeUnifiedADData ad = owner.adData;
        if (ad == null) return;
        switch (action) {
            case 0: ad.resume(); break;
            case 1: ad.pauseVideo(); break;
            case 2: ad.destroy(); break;
            case 3: ad.pauseAppDownload(); break;
            case 4: ad.resumeAppDownload(); break;
            case 5: ad.sendWinNotification((int) owner.getCpm()); break;
            default: ad.negativeFeedback();
        }
    }
}
