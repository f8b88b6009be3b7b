// Stand-in for the Honor advertising-id client (com.hihonor.ads.identifier): no id on this device.
package com.hihonor.ads.identifier;

import android.content.Context;

public final class AdvertisingIdClient {
    public static final class Info {
        public String id;
        public boolean isLimit;
    }

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return null;
    }
}
