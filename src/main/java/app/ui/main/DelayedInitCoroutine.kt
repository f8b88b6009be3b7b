/*
 * Waits until nextAdDueMs, not at all if that time has passed, then sets adLoading and tries the
 * interstitial.
 */
package app.ui.main

import com.elrovan.ui.MainActivity
import kotlinx.coroutines.delay

internal suspend fun MainActivity.delayedInitCoroutine(reason: String) {
    val delayMs = (nextAdDueMs - System.currentTimeMillis()).coerceAtLeast(0L)
    delay(delayMs)
    adLoading = true
    showInterstitialIfReady()
}
