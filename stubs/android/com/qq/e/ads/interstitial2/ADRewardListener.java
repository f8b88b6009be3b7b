// Stand-in for the GDT SDK's interstitial reward listener (the type UnifiedInterstitialAD.setRewardListener takes).
package com.qq.e.ads.interstitial2;

import java.util.Map;

public interface ADRewardListener {
    void onReward(Map<String, Object> info);
}
