// Stand-in for the GroMore SDK's MediationAdSlot (mediation options of a request).
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
    private final Map<String, Object> extra = new HashMap<>();
    private boolean muted;

    public Map<String, Object> getExtraObject() { return extra; }
    public boolean isMuted() { return muted; }

    public static class Builder {
        private final MediationAdSlot s = new MediationAdSlot();

        /**
         * Reward name, amount and bid notify are dropped here, though the SDK keeps them.
         */
        public Builder setRewardName(String name) { return this; }
        public Builder setRewardAmount(int amount) { return this; }
        public Builder setMuted(boolean muted) { s.muted = muted; return this; }
        public Builder setBidNotify(boolean on) { return this; }
        public Builder setExtraObject(String key, Object value) { s.extra.put(key, value); return this; }
        public MediationAdSlot build() { return s; }
    }
}
