// Stand-in for the CSJ/GroMore SDK's CSJSplashAd.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

/**
 * Lacks getSplashView and other SDK methods.
 */
public interface CSJSplashAd {
    MediationSplashManager getMediationManager();
    void setSplashAdListener(SplashAdListener listener);
    void showSplashView(ViewGroup container);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
