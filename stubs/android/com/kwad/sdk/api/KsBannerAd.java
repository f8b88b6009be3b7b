// Stand-in for the Kuaishou ad SDK's KsBannerAd.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsBannerAd {
    void setBannerAdListener(BannerAdInteractionListener listener);
    View getView(Context context);

    interface BannerAdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdClose();
        void onAdShowError(int code, String msg);
    }
}
