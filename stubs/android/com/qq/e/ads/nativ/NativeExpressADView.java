// Stand-in for the GDT SDK's NativeExpressADView: renders the plain ad into itself and reports show, click and close.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import java.util.Map;

import standin.ads.PlainAd;

public class NativeExpressADView extends FrameLayout implements IBidding, LADI, AdData {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final Map<String, Object> extraInfo = PlainAd.extraInfo();
    private int ecpm = -1;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public AdData getBoundData() { return this; }
    /**
     * The listener is dropped, so no video callbacks ever fire in this stub.
     */
    public void setMediaListener(NativeExpressMediaListener l) {}

    public void render() {
        if (destroyed) return;
        if (getChildCount() == 0) {
            addView(PlainAd.view(getContext(), v -> listener.onADClicked(this), v -> listener.onADClosed(this)));
            PlainAd.onShown(this, () -> listener.onADExposure(this));
        }
        PlainAd.post(0, () -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public boolean isValid() { return !destroyed; }
    public void setBidECPM(int price) { ecpm = price; }
    @Override public int getECPM() { return ecpm; }
    @Override public String getECPMLevel() { return ""; }
    @Override public int getAdPatternType() { return 1; }
    /**
     * The title, description and ECPM level are fixed here rather than taken from a loaded ad.
     */
    @Override public String getTitle() { return "广告"; }
    @Override public String getDesc() { return ""; }
    @Override public Map<String, Object> getExtraInfo() { return extraInfo; }
    @Override public void sendWinNotification(int price) {}
    @Override public void sendLossNotification(int price, int reason, String winnerId) {}
}
