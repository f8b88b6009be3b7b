// Stand-in for the CSJ download library's EventReporter: logs the event (no report is sent anywhere).
package com.adsdk.event;

import android.util.Log;

import com.adsdk.model.AdModel;

public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {}

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String event, AdModel model) {
        Log.i("EventReporter", event + (model != null ? " " + model.packageName : ""));
    }
}
