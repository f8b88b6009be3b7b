/*
 * Click handler that shows a rewarded ad to earn download quota. It uses a shared boolean state as
 * a guard so a second ad can't start while one is in progress. The flag is set before showing,
 * cleared at once if the context is not an Activity, and then driven by the callback's loading
 * changes. A granted reward goes to the view model's onAdRewardGranted.
 */
package app.ui.downloads

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.elrovan.ad.RewardAdHelper
import com.elrovan.ad.createDownloadQuotaRewardCallback
import com.elrovan.ui.screens.downloads.DownloadsViewModel
import kotlinx.coroutines.CoroutineScope

internal class RewardQuotaClickAction(
    private val context: Context,
    private val rewardAdHelper: RewardAdHelper,
    private val scope: CoroutineScope,
    private val downloadsViewModel: DownloadsViewModel,
    private val adShownState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // While the flag is true, repeated clicks do nothing.
        if (!adShownState.value) {
            adShownState.value = true
            // showAd takes an Activity, so any other kind of context can't show the ad.
            val activity = context as? Activity
            if (activity != null) {
                rewardAdHelper.showAd(
                    activity = activity,
                    callback = createDownloadQuotaRewardCallback(
                        context = context,
                        scope = scope,
                        rewardAdHelper = rewardAdHelper,
                        onRewardGranted = downloadsViewModel::onAdRewardGranted,
                        onLoadingChange = { adShownState.value = it },
                    ),
                )
            } else {
                // Clears the flag so that a later click can try again.
                adShownState.value = false
            }
        }
    }
}
