/*
 * Handles a tap that asks for a reward ad on the task screen: it checks pause and readiness, then
 * shows an ad through RewardAdHelper. The screen passes in its Compose state holders, and this
 * action and the callbacks it builds write loading, showing and toast state back into them. Pause
 * and readiness are captured when the action is built, so a stale instance keeps acting on old
 * values.
 */
package app.task

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.elrovan.ElroVanApp
import com.elrovan.ad.RewardAdHelper
import com.elrovan.ad.createTaskRewardCallback
import com.elrovan.ui.screens.task.TaskSquareViewModel
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
class RewardAdRequestAction(
    private val isPaused: Boolean,
    private val isAdReady: Boolean,
    private val context: Context,
    private val adHelper: RewardAdHelper,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val isShowingAd: MutableState<Boolean>,
    private val toastMessage: MutableState<String?>,
    private val rewarded: MutableState<Boolean>,
    private val remainingCount: MutableIntState,
    private val taskIndex: MutableIntState,
    private val viewModel: TaskSquareViewModel
) : () -> Unit {
    override fun invoke() {
        // A paused screen ignores the request and leaves all state unchanged.
        if (isPaused) return
        // When the ad is not ready, the event is logged, both progress flags are cleared, and a
        // toast asks the user to try again later.
        if (!isAdReady) {
            ElroVanApp.instance.logAdEvent("task_square", "task_square_pure_not_ready")
            isLoading.value = false
            isShowingAd.value = false
            toastMessage.value = "广告初始化中，请稍后再试"
        } else if (!rewarded.value && remainingCount.intValue <= 0 && isAdReady) {
            isShowingAd.value = true
            val activity = context as? Activity
            if (activity != null) {
                // The callback gets the pure-count and pure-mode suppliers, a task reload, toast
                // actions of kinds 2 and 3, and a load-failure toast.
                adHelper.showAd(
                    activity,
                    createTaskRewardCallback(
                        scope,
                        adHelper,
                        taskIndex.intValue,
                        { isShowingAd.value = it },
                        AdCountSupplier.pureCountSupplier as () -> Int,
                        AdCountSupplier.boolSupplierB as () -> Boolean,
                        { TaskLoadCoroutine(viewModel) },
                        RewardToastAction(
                            isLoading,
                            isShowingAd,
                            toastMessage,
                            2
                        ),
                        RewardToastAction(
                            isLoading,
                            isShowingAd,
                            toastMessage,
                            3
                        ),
                        ShowLoadFailedToastAction(
                            context,
                            isLoading,
                            isShowingAd,
                            toastMessage,
                            1
                        )
                    )
                )
            } else {
                // Without an Activity no ad can be shown, so the showing flag is reset.
                isShowingAd.value = false
            }
        }
    }
}
