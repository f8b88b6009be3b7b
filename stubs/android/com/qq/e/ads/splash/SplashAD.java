// Stand-in for the GDT SDK's SplashAD: loads at once and shows the plain ad in the given container.
package com.qq.e.ads.splash;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.ads.AbstractAD;

import standin.ads.PlainAd;

public class SplashAD extends AbstractAD {
    private final SplashADListener listener;

    /**
     * The timeout is ignored here, since loading never waits on a network.
     */
    public SplashAD(android.content.Context context, String posId, SplashADListener listener, int timeout) {
        this.listener = listener;
    }

    public void preLoad() {}
    public void fetchAdOnly() { fetch(); }
    public void fetchFullScreenAdOnly() { fetch(); }

    private void fetch() {
        PlainAd.post(0, () -> {
            loaded = true;
            // The expiry is always 30 minutes after the current elapsedRealtime here, not a time
            // set by the ad server.
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60_000L);
        });
    }

    public void showAd(ViewGroup container) {
        if (!isValid() || container == null) return;
        shown = true;
        PlainAd.splash(container, () -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(PlainAd.SPLASH_MS);
        }, listener::onADClicked, listener::onADDismissed);
    }

    public void showFullScreenAd(ViewGroup container) { showAd(container); }
    public void zoomOutAnimationFinish() {}
    /**
     * Always null in this stub, so there is never a zoom-out bitmap to animate.
     */
    public Bitmap getZoomOutBitmap() { return null; }
}
