package ad.task;

import android.content.Context;

import com.qq.e.ads.splash.SplashAD;

/** A GDT splash request: its ad, the outcome holder and its request id. */
public final class AdRequest {
    public SplashAD ad;
    public AdWrapper adWrapper = new AdWrapper();

    /** Fetches the splash (full screen when asked); the timeout is the ad's own. */
    public void load(Context context, int timeoutMs, boolean fullScreen) {
        if (ad == null) return;
        if (fullScreen) ad.fetchFullScreenAdOnly();
        else ad.fetchAdOnly();
    }

    public Object requestAd() {
        Object id = ad != null ? ad.getExtraInfo().get("request_id") : null;
        return id != null ? id.toString() : null;
    }

    public double getCpm() {
        return ad != null ? Math.max(ad.getECPM(), 0) : 0;
    }
}
