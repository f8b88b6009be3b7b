// Stand-in for the Huawei advertising-id client (com.huawei.hms.ads.identifier): no id on this device.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {
    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    private AdvertisingIdClient() {
    }

    /**
     * Always null here; the HMS client reads the device's advertising id instead.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        return null;
    }
}
