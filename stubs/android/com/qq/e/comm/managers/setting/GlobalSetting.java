// Stand-in for the GDT SDK's GlobalSetting.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {
    private static final Map<String, Object> EXTRA_USER_DATA = new HashMap<>();

    private GlobalSetting() {}

    public static synchronized void setExtraUserData(Map<String, ?> data) {
        if (data != null) EXTRA_USER_DATA.putAll(data);
    }
}
