// Stand-in for the Kuaishou ad SDK's KsScene (an ad request).
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.NativeAdExtraData;

public class KsScene {
    final long posId;
    int adNum = 1, width;
    NativeAdExtraData extraData;
    String bidResponse;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final KsScene s;

        public Builder(long posId) { s = new KsScene(posId); }
        public Builder adNum(int n) { s.adNum = Math.max(1, n); return this; }
        public Builder width(int w) { s.width = w; return this; }
        public Builder setNativeAdExtraData(NativeAdExtraData d) { s.extraData = d; return this; }
        public Builder setBidResponse(String adm) { s.bidResponse = adm; return this; }
        public KsScene build() { return s; }
    }
}
