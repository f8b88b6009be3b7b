/*
 * Runs a one-shot coroutine body that never suspends. Only when the load flag is set and an ad
 * config has arrived does it ask the reward ad helper to load an ad and tell the downloads view
 * model that a load began.
 */
package app.ui.downloads

import androidx.compose.runtime.State
import app.coroutine.LambdaBase
import com.elrovan.ad.RewardAdHelper
import com.elrovan.data.model.AdConfigResponse
import com.elrovan.ui.screens.downloads.DownloadsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LoadRewardAdCoroutine(
    val rewardAdHelper: RewardAdHelper,
    val viewModel: DownloadsViewModel,
    val shouldLoadState: State<Boolean>,
    val adConfigState: State<AdConfigResponse?>,
    completion: Continuation<Any?>?
) : LambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LoadRewardAdCoroutine(rewardAdHelper, viewModel, shouldLoadState, adConfigState, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call builds a fresh copy bound to the given continuation and runs its body at once.
        // Because the body never suspends, Unit is returned directly.
        val coroutine = create(p1 as CoroutineScope, p2 as Continuation<*>) as LoadRewardAdCoroutine
        coroutine.invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Loads a reward ad only once an ad config is available
        if (shouldLoadState.value && adConfigState.value != null) {
            rewardAdHelper.loadAd()
            viewModel.onAdLoadStarted()
        }
        return Unit
    }
}
