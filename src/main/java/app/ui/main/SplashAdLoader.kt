package app.ui.main

import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import com.elrovan.ad.CSJAdManager
import com.elrovan.ui.SplashActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits a short while for the prefetched ad config, then shows the splash ad
 * or continues to the main screen.
 */
class SplashAdLoader(private val activity: SplashActivity) {

    suspend fun load() {
        // A timeout of zero or less skips the wait, and the config is treated as not ready.
        val loadTimeout = activity.awaitAd(1200L, 2200L)
        // withTimeoutOrNull returns null on timeout, so a slow prefetch is logged and goes
        // straight to main.
        val prefetchedConfig = if (loadTimeout <= 0L) null else withTimeoutOrNull(loadTimeout, ChangePasswordContinuation(2, null))
        if (prefetchedConfig != null) {
            if (CSJAdManager.isSplashAdEnabled()) {
                activity.lifecycleScope.launch(block = LogoutContinuation(activity, null))
            } else {
                activity.navigateToMain()
            }
        } else {
            AnalyticsLogger.getInstance().logEvent("splash_prefetch_not_ready")
            activity.navigateToMain()
        }
    }
}
