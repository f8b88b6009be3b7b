/*
 * Must run in a coroutine because it suspends during the wait. Every branch ends in
 * navigateToMain, either directly or as the splash ad's show callback.
 */
package app.ui.main

import androidx.lifecycle.lifecycleScope
import app.telemetry.EventTracker
import com.elrovan.ad.CSJAdManager
import com.elrovan.ad.SplashAdHelper
import com.elrovan.ui.SplashActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits a short while for the prefetched ad config, then shows the splash ad
 * or continues to the main screen.
 */
class SplashAdLoader(private val activity: SplashActivity) {

    suspend fun load() {
        val loadTimeout = activity.clampWaitTime(1200L, 2200L)
        // A wait of zero or less skips the prefetch, and withTimeoutOrNull yields null on timeout,
        // so both cases count as not ready.
        val prefetchedConfig = if (loadTimeout <= 0L) null else withTimeoutOrNull(loadTimeout) { ChangePasswordContinuation().await() }
        if (prefetchedConfig != null) {
            if (CSJAdManager.isSplashAdEnabled()) {
                // The helper is stored on the activity, and the launch lets load return without
                // waiting for the ad.
                activity.lifecycleScope.launch { activity.splashAdHelper = SplashAdHelper(activity, activity.adContainer).also { it.show { activity.navigateToMain() } } }
            } else {
                activity.navigateToMain()
            }
        } else {
            EventTracker.trackEvent("splash_prefetch_not_ready", emptyMap())
            activity.navigateToMain()
        }
    }
}
