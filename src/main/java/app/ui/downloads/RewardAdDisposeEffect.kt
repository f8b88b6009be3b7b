/*
 * Loads a reward ad when the effect starts and destroys the helper on dispose, the same steps as
 * DownloadsAdDisposeEffect.
 */
package app.ui.downloads

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.elrovan.ad.RewardAdHelper

/**
 * 奖励广告清理 effect。 
 */
class RewardAdDisposeEffect(
    val rewardAdHelper: RewardAdHelper,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        rewardAdHelper.loadAd()
        return scope.onDispose { rewardAdHelper.destroy() }
    }
}
