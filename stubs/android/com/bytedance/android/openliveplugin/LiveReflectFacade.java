// Stand-in for the CSJ live plugin's LiveReflectFacade: no live plugin is installed here, so init only records the request.
package com.bytedance.android.openliveplugin;

import android.app.Application;
import android.util.Log;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

public final class LiveReflectFacade {
    private LiveReflectFacade() {}

    public static void initLiveInPlugin(Application app, String appId, ILiveHostContextParam.Builder builder, boolean inLiveProcess,
                                        ILiveInitCallback callback) {
        Log.i("LiveReflectFacade", "live plugin not installed; init of " + appId + " skipped, " + LivePluginHelper.listeners.size() + " listener(s)");
    }
}
