/*
 * Runs the live plugin's startup as a deferred task. It registers the caller's callback with
 * LivePluginHelper, may add a background-applog extra to the host context builder, then hands the
 * stored values to LiveReflectFacade.
 */
package com.bytedance.android.openliveplugin;

import android.app.Application;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import EventHub.AdEventSender;

import java.util.HashMap;

class InitRunnable implements Runnable {
    final ILiveInitCallback liveInitCallback;
    final ILiveHostContextParam.Builder builder;
    final Application context;
    final String appId;
    final boolean runInLiveProcess;

    public InitRunnable(ILiveInitCallback callback, ILiveHostContextParam.Builder builder, Application application, String appId, boolean runInLiveProcess) {
        this.liveInitCallback = callback;
        this.builder = builder;
        this.context = application;
        this.appId = appId;
        this.runInLiveProcess = runInLiveProcess;
    }

    @Override
    public void run() {
        // Registering before the init call below puts the listener in place before startup begins.
        LivePluginHelper.addInitListener(this.liveInitCallback);
        // When the helper flag is set, a map with "stop_applog_on_background" set to "1" is added
        // to the builder before it is passed on.
        if (LivePluginHelper.getStopAppLogOnEnterBackground()) {
            HashMap map = AdEventSender.createParamMap("stop_applog_on_background", "1");
            this.builder.addHostInitExtra(map);
        }
        // The facade gets the helper's shared LiveInitCallback.INSTANCE rather than the caller's
        // callback, which is tied in only through the listener added above.
        LiveReflectFacade.initLiveInPlugin(this.context, this.appId, this.builder, this.runInLiveProcess, LivePluginHelper.LiveInitCallback.INSTANCE);
    }
}
