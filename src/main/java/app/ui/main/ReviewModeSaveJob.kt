package app.ui.main

import com.elrovan.ui.MainActivity
import kotlinx.coroutines.withContext

internal suspend fun saveReviewMode(activity: MainActivity) {
    val env = withContext(m5.a_2.if__2) { u4.case__2.b(1500L, DeviceIntegrityCheck(activity)) }
        ?: return
    val isReviewMode = env.developerMode || env.usbDebugging || env.rooted ||
        env.emulator || env.xposed || env.frida
    activity.prefsHolder.prefs.edit().putBoolean("local_review_mode", isReviewMode).apply()
}
