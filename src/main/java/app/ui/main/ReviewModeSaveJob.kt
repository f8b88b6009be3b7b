/*
 * Runs the device integrity check on the IO dispatcher with a 1500 ms limit. It saves
 * local_review_mode as true if any of the six detected flags is set. On timeout it returns early
 * and writes nothing.
 */
package app.ui.main

import com.elrovan.ui.MainActivity
import app.account.DetectionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun saveReviewMode(activity: MainActivity) {
    val env = withContext(Dispatchers.IO) { withTimeoutOrNull(1500L) { DeviceIntegrityCheck(activity, null).invokeSuspend(Unit) as DetectionResult } }
        ?: return
    val isReviewMode = env.developerMode || env.usbDebugging || env.rooted ||
        env.emulator || env.xposed || env.frida
    activity.prefsHolder.prefs.edit().putBoolean("local_review_mode", isReviewMode).apply()
}
