// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd.
package com.kwad.sdk.api;

public interface KsRewardVideoAd {
    boolean isAdEnable();
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    interface RewardAdInteractionListener {
        void onAdClicked();
        void onRewardVerify();
        void onPageDismiss();
    }
}
