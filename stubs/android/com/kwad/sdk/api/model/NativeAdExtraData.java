// Stand-in for the Kuaishou ad SDK's NativeAdExtraData.
package com.kwad.sdk.api.model;

public class NativeAdExtraData {
    private boolean enableRotate;

    public NativeAdExtraData setEnableRotate(boolean on) {
        enableRotate = on;
        return this;
    }
}
