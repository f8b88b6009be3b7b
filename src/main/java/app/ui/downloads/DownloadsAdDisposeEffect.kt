/*
 * Starts loading a reward ad when the effect enters composition and destroys the helper when the
 * effect leaves, so each load is paired with a later destroy.
 */
package app.ui.downloads

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.elrovan.ad.RewardAdHelper

/**
 * 预加载奖励广告 + 屏幕退出清理。
 */
class DownloadsAdDisposeEffect(
    val rewardAdHelper: RewardAdHelper,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        rewardAdHelper.loadAd()
        return scope.onDispose { rewardAdHelper.destroy() }
    }
}
