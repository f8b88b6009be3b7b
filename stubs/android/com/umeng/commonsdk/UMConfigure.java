// Stand-in for Umeng's common SDK start (com.umeng.commonsdk.UMConfigure): records that the app
// started the SDK (after the user's consent), which the analytics reports follow.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean initialized;

    private UMConfigure() {
    }

    /** A null appkey / channel stands for the manifest's UMENG_APPKEY / UMENG_CHANNEL. */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        initialized = context != null;
    }

    public static boolean getInitStatus() {
        return initialized;
    }
}
