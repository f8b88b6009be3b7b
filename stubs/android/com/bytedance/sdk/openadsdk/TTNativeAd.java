// Stand-in for the CSJ/GroMore SDK's TTNativeAd.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {
    View getAdView();
}
