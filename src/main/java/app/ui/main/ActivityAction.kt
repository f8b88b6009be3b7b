/*
 * Wraps one activity action as a no-argument function, so it can be passed where a () -> Unit
 * callback is expected and chosen later by actionId.
 */
package app.ui.main

import android.app.Activity
import android.content.pm.ActivityInfo

/** 按 actionId 结束 Activity 或设置屏幕方向 */
private class ActivityAction(
    private val activity: Activity?,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        // Ids 0 and 1 finish the activity together with its affinity group, 2 locks portrait, and
        // 3 or any other id locks landscape; a null activity makes every branch do nothing.
        when (actionId) {
            0 -> activity?.finishAffinity()
            1 -> activity?.finishAffinity()
            2 -> activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            3 -> activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }
}
