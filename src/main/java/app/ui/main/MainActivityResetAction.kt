/*
 * Applies one of four state changes to the main activity, picked by kind. It either resets the ad
 * backoff and pending flags and then preloads an interstitial, clears the pending prompt, clears
 * the pending notice, or raises the loading counter by one.
 */
package app.ui.main

import com.elrovan.ui.MainActivity

private class MainActivityResetAction(
    private val activity: MainActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.backoffSeconds = 0
                activity.interstitialPending = false
                activity.adPending = false
                activity.preloadInterstitial()
            }
            1 -> {
                activity.pendingPromptState.value = null
            }
            2 -> {
                activity.pendingNoticeState.value = null
            }
            else -> {
                activity.loadingState.value = activity.loadingState.value + 1
            }
        }
    }
}
