// Stand-in for the GDT SDK's interstitial video listener (the type UnifiedInterstitialAD.setMediaListener takes).
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialMediaListener {
    void onVideoComplete();
}
