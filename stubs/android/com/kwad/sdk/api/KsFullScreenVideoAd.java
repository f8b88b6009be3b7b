// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd.
package com.kwad.sdk.api;

public interface KsFullScreenVideoAd {
    boolean isAdEnable();
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
    }
}
