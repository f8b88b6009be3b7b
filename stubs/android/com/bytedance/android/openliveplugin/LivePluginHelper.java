// Stand-in for the CSJ live plugin's LivePluginHelper: init listeners and the "stop applog in background" switch (system property ttlive.stop_applog_on_background).
package com.bytedance.android.openliveplugin;

import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LivePluginHelper {
    static final List<ILiveInitCallback> listeners = new CopyOnWriteArrayList<>();

    private LivePluginHelper() {}

    public static void addInitListener(ILiveInitCallback listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static boolean getStopAppLogOnEnterBackground() {
        return Boolean.getBoolean("ttlive.stop_applog_on_background");
    }

    public static final class LiveInitCallback implements ILiveInitCallback {
        public static final LiveInitCallback INSTANCE = new LiveInitCallback();
    }
}
