// Stand-in for the GDT SDK's NativeUnifiedAD: loads plain self-render ads at once; binding them shows "广告" and reports exposure and clicks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.AbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.LADI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.ads.PlainAd;

public class NativeUnifiedAD extends AbstractAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String adm) {
        this(context, posId, listener);
    }

    public void setMinVideoDuration(int seconds) {}
    public void setMaxVideoDuration(int seconds) {}

    /**
     * Always delivers max(1, count) ads and never calls onNoAD, unlike the SDK, whose load can
     * fail or return fewer ads.
     */
    public void loadData(int count) {
        PlainAd.post(0, () -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) ads.add(new Data());
            listener.onADLoaded(ads);
        });
    }

    private static final class Data implements NativeUnifiedADData, LADI {
        private final Map<String, Object> extraInfo = PlainAd.extraInfo();
        private NativeADEventListener events;
        private int ecpm = -1;
        private boolean destroyed;

        private void click(List<View> views) {
            if (views == null) return;
            for (View v : views) v.setOnClickListener(x -> { if (events != null && !destroyed) events.onADClicked(); });
        }

        @Override
        public void bindAdToView(Context c, NativeAdContainer container, FrameLayout.LayoutParams logo, List<View> clickViews, List<View> ctaViews) {
            click(clickViews);
            click(ctaViews);
            PlainAd.onShown(container, () -> { if (events != null && !destroyed) events.onADExposed(); });
        }

        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener l) {
            mediaView.removeAllViews();
            mediaView.addView(PlainAd.view(mediaView.getContext(), null, null));
        }

        @Override public void bindCTAViews(List<View> views) { click(views); }
        @Override public void setNativeAdEventListener(NativeADEventListener l) { events = l; }
        @Override public String getTitle() { return "广告"; }
        @Override public String getDesc() { return ""; }
        @Override public String getCTAText() { return ""; }
        /**
         * No icon or image URLs and no picture size are given here (null, 0 or an empty list),
         * unlike the SDK's ad data.
         */
        @Override public String getIconUrl() { return null; }
        @Override public String getImgUrl() { return null; }
        @Override public int getPictureWidth() { return 0; }
        @Override public int getPictureHeight() { return 0; }
        @Override public List<String> getImgList() { return Collections.emptyList(); }
        @Override public int getAppScore() { return 0; }
        @Override public boolean isAppAd() { return false; }
        @Override public int getECPM() { return ecpm; }
        @Override public String getECPMLevel() { return ""; }
        @Override public int getAdPatternType() { return 1; }
        @Override public int getAppStatus() { return 0; }
        @Override public int getVideoDuration() { return 0; }
        /**
         * Always null here, even though the SDK gives app details for download ads.
         */
        @Override public NativeUnifiedADAppMiitInfo getAppMiitInfo() { return null; }
        @Override public Map<String, Object> getExtraInfo() { return extraInfo; }
        @Override public boolean isValid() { return !destroyed; }
        /**
         * Video, download and feedback controls do nothing in this stub.
         */
        @Override public void resume() {}
        @Override public void pauseVideo() {}
        @Override public void pauseAppDownload() {}
        @Override public void resumeAppDownload() {}
        @Override public void negativeFeedback() {}
        @Override public void destroy() { destroyed = true; }
        @Override public void setBidECPM(int price) { ecpm = price; }
        @Override public void sendWinNotification(int price) {}
        @Override public void sendLossNotification(int price, int reason, String winnerId) {}
    }
}
