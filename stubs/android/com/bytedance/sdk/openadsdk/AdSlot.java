// Stand-in for the CSJ/GroMore SDK's AdSlot (an ad request).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    String codeId, userId, rewardName, mediaExtra;
    int width, height, adCount = 1, rewardAmount;
    float expressWidth, expressHeight;
    MediationAdSlot mediation;

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String id) { s.codeId = id; return this; }
        public Builder setImageAcceptedSize(int w, int h) { s.width = w; s.height = h; return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { s.expressWidth = w; s.expressHeight = h; return this; }
        public Builder setUserID(String id) { s.userId = id; return this; }
        /**
         * The orientation is ignored in this stub, unlike the SDK's AdSlot, which keeps it for the
         * request.
         */
        public Builder setOrientation(int orientation) { return this; }
        public Builder setRewardName(String name) { s.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { s.rewardAmount = amount; return this; }
        public Builder setMediaExtra(String extra) { s.mediaExtra = extra; return this; }
        public Builder setMediationAdSlot(MediationAdSlot m) { s.mediation = m; return this; }
        public Builder setAdCount(int n) { s.adCount = Math.max(1, n); return this; }
        public AdSlot build() { return s; }
    }
}
