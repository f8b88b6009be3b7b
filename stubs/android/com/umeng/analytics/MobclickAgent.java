// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): keeps reported events in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    public static final class Event {
        public final String id;
        public final Map<String, Object> params;

        Event(String id, Map<String, Object> params) {
            this.id = id;
            this.params = params;
        }
    }

    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    /**
     * Unlike Umeng, which uploads the event, this stub only appends a frozen copy to EVENTS.
     */
    public static void onEventObject(Context context, String eventID, Map<String, Object> map) {
        Map<String, Object> copy = map == null ? Collections.emptyMap() : new LinkedHashMap<>(map);
        EVENTS.add(new Event(eventID, Collections.unmodifiableMap(copy)));
    }
}
