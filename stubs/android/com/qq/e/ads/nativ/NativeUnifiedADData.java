// Stand-in for the GDT SDK's NativeUnifiedADData (a self-rendered ad).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

public interface NativeUnifiedADData {
    String getTitle();
    String getDesc();
    String getCTAText();
    String getIconUrl();
    String getImgUrl();
    int getPictureWidth();
    int getPictureHeight();
    List<String> getImgList();
    int getAppScore();
    boolean isAppAd();
    int getECPM();
    String getECPMLevel();
    int getAdPatternType();
    int getAppStatus();
    int getVideoDuration();
    NativeUnifiedADAppMiitInfo getAppMiitInfo();
    Map<String, Object> getExtraInfo();
    boolean isValid();
    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> ctaViews);
    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);
    void bindCTAViews(List<View> views);
    void setNativeAdEventListener(NativeADEventListener listener);
    void resume();
    void pauseVideo();
    void pauseAppDownload();
    void resumeAppDownload();
    void negativeFeedback();
    void destroy();
    void setBidECPM(int price);
    void sendWinNotification(int price);
    void sendLossNotification(int price, int reason, String winnerId);
}
