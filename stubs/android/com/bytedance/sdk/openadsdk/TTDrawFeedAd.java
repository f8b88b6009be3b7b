// Stand-in for the CSJ/GroMore SDK's TTDrawFeedAd.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
