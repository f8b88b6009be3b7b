/*
 * Refreshes feature flags for an activity id, then requests the interstitial.
 */
package app.ui.main

import com.elrovan.ui.MainActivity

suspend fun activityRefreshCoroutine(activity: MainActivity, activityId: Long, refreshKey: String) {
    app.model.FeatureFlags.refreshFlags(activityId)
    activity.showInterstitialIfReady()
}
