/*
 * When ads are enabled and an ad config is present, starts loading a reward ad and then copies the
 * current download quota and reward status into the caller's state holders.
 */
package app.ui.downloads

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.download.RewardStatus
import app.download.DownloadAdKt.downloadQuotaLeft
import app.download.DownloadAdKt.getDownloadAdState
import com.elrovan.ad.RewardAdHelper
import com.elrovan.data.model.AdConfigResponse

internal fun RewardAdLoader(
    rewardAdHelper: RewardAdHelper,
    isEnabled: State<Boolean>,
    adConfig: State<AdConfigResponse?>,
    remainingAds: MutableState<Int>,
    adQuota: MutableState<RewardStatus>,
) {
    // While disabled, or before the config arrives, nothing runs, and that includes the quota
    // refresh.
    if (isEnabled.value && adConfig.value != null) {
        // Pre-load the reward ad when enabled
        rewardAdHelper.loadAd()
        remainingAds.value = downloadQuotaLeft()
        adQuota.value = getDownloadAdState()
    }
}
