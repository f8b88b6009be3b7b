// Stand-in for the GDT SDK's UnifiedBannerView: a view that loads the plain ad into itself.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import java.util.Map;

import standin.ads.PlainAd;

public class UnifiedBannerView extends FrameLayout implements IBidding, LADI {
    private final UnifiedBannerADListener listener;
    private final Map<String, Object> extraInfo = PlainAd.extraInfo();
    private boolean loaded, destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * The interval is ignored, so this banner never reloads by itself, unlike the SDK's banner,
     * which refreshes on that period.
     */
    public void setRefresh(int seconds) {}

    public void loadAD() {
        PlainAd.post(0, () -> {
            if (destroyed) return;
            removeAllViews();
            addView(PlainAd.view(getContext(), v -> listener.onADClicked(), v -> {
                removeAllViews();
                listener.onADClosed();
            }));
            loaded = true;
            PlainAd.onShown(this, listener::onADExposure);
            listener.onADReceive();
        });
    }

    public boolean isValid() { return loaded && !destroyed; }
    public int getECPM() { return -1; }
    public String getECPMLevel() { return ""; }
    @Override public Map<String, Object> getExtraInfo() { return extraInfo; }
    @Override public void sendWinNotification(int price) {}
    @Override public void sendLossNotification(int price, int reason, String winnerId) {}

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
