/*
 * Waits until the activity's next ad due time, with no wait if that time has passed, then marks
 * ads as loading and tries to show an interstitial.
 */
package app.ui.main

import com.elrovan.ui.MainActivity
import kotlinx.coroutines.delay

private class StartupDelayCoroutine(private val activity: MainActivity) {
    suspend fun invokeSuspend() {
        val remaining = (activity.nextAdDueMs - System.currentTimeMillis()).coerceAtLeast(0L)
        delay(remaining)
        activity.adLoading = true
        MainActivity.showInterstitialIfReady(activity)
    }
}
