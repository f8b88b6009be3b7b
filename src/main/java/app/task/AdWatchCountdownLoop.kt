/*
 * Suspends while either countdown is positive, refreshing both once per second from the cached
 * ad-entitlement snapshot's next-watch times; a missing snapshot passes 0L. Returns once both are
 * zero or below.
 */
package app.task

import androidx.compose.runtime.MutableIntState
import app.download.AdEntitlementManager
import kotlinx.coroutines.delay

internal suspend fun AdWatchCountdownLoop(
    taskCountdown: MutableIntState,
    pureCountdown: MutableIntState
) {
    while (taskCountdown.intValue > 0 || pureCountdown.intValue > 0) {
        delay(1000)
        taskCountdown.intValue = AdEntitlementManager.getRemainingSeconds(
            AdEntitlementManager.cachedSnapshot()?.taskNextWatchAtMs ?: 0L
        )
        pureCountdown.intValue = AdEntitlementManager.getRemainingSeconds(
            AdEntitlementManager.cachedSnapshot()?.pureNextWatchAtMs ?: 0L
        )
    }
}
