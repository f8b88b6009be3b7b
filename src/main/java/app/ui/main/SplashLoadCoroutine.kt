/*
 * Either goes straight to the main screen or starts a splash ad load with a bounded timeout. If
 * the SDK cannot attempt a splash yet, it waits for readiness and falls back to main if that
 * fails. A clamped timeout of zero or less also goes to main.
 */
package app.ui.main

import com.elrovan.ad.CSJAdManager
import com.elrovan.ad.SplashAdHelper
import com.elrovan.ad.SplashAdStartupReadinessPolicy
import com.elrovan.ui.SplashActivity

internal suspend fun SplashActivity.splashLoadCoroutine() {
    val adSdk = CSJAdManager.getSplashAdConfig("splash")?.adSdk
    val canAttemptSplash = SplashAdStartupReadinessPolicy.canAttemptSplash(
        CSJAdManager.isSdkReady(),
        adSdk
    )
    if (!canAttemptSplash) {
        val adSdkReady = awaitAdSdkReady()
        if (!adSdkReady) {
            navigateToMain()
            return
        }
    }
    val splashTimeoutMs = clampWaitTime(7000L, 100L)
    if (splashTimeoutMs <= 0) {
        navigateToMain()
        return
    }
    System.currentTimeMillis() - splashStartTime
    // The helper is kept in splashAdHelper, and AdLoadProgressState gets both the activity and
    // this helper.
    splashAdHelper = SplashAdHelper().also { helper ->
        helper.loadAd(this@splashLoadCoroutine, splashTimeoutMs.toInt(), AdLoadProgressState(this@splashLoadCoroutine, helper))
    }
}
