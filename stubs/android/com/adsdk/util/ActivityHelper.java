// Stand-in for the CSJ download library's ActivityHelper.
package com.adsdk.util;

import android.app.Activity;

public final class ActivityHelper {
    private ActivityHelper() {}

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) activity.finish();
    }
}
