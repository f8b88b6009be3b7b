/*
 * Handles a tap on the task square's watch-video button as a no-argument function. It returns
 * early while paused, while an ad plays or during cooldown. When ads are not initialized, it logs
 * an event, clears the loading and watching flags and shows a wait message. Otherwise it sets
 * loading, builds a reward callback from the task id and the toast, refresh and failure actions,
 * and asks rewardAdHelper to show the ad on the context's Activity.
 */
package app.task

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import com.elrovan.ElroVanApp
import com.elrovan.ad.RewardAdHelper
import com.elrovan.ad.createTaskRewardCallback
import com.elrovan.ui.screens.task.TaskSquareViewModel

@Suppress("UNCHECKED_CAST")
class TaskAdRewardAction(
    private val isPaused: Boolean,
    private val adInitialized: Boolean,
    private val context: Context,
    private val rewardAdHelper: RewardAdHelper,
    private val scope: CoroutineScope,
    private val adLoadingState: MutableState<Boolean>,
    private val watchingAdState: MutableState<Boolean>,
    private val messageState: MutableState<String?>,
    private val adPlaying: MutableState<Boolean>,
    private val cooldownSeconds: MutableIntState,
    private val taskId: MutableIntState,
    private val viewModel: TaskSquareViewModel
) : () -> Unit {
    override fun invoke() {
        if (isPaused) {
            return
        }
        if (!adInitialized) {
            ElroVanApp.instance.logEvent(
                adPlacementId = "task_square",
                eventName = "task_square_daily_not_ready",
                showSuccess = false,
                includeScreen = false
            )
            adLoadingState.value = false
            watchingAdState.value = false
            messageState.value = "广告初始化中，请稍后再试"
            return
        }
        val isAdRequestInProgress = adPlaying.value
        // A cooldown above zero, for example 5 seconds, blocks a new request just as an ad already
        // playing does.
        if (isAdRequestInProgress || cooldownSeconds.intValue > 0) {
            return
        }
        if (adInitialized) {
            adLoadingState.value = true

            // Showing the ad needs an Activity, so a context that is not one only clears the
            // loading flag.
            val activity = context as? Activity

            if (activity != null) {
                // The two RewardToastAction instances differ only in their last argument, 0 or 1.
                val onRewardEarned = createTaskRewardCallback(
                    scope,
                    rewardAdHelper,
                    taskId.intValue,
                    { adLoadingState.value = it },
                    AdCountSupplier.taskCountSupplier as () -> Int,
                    AdCountSupplier.boolSupplierA as () -> Boolean,
                    { TaskSquareRefreshAction(viewModel) },
                    RewardToastAction(adLoadingState, watchingAdState, messageState, 0),
                    RewardToastAction(adLoadingState, watchingAdState, messageState, 1),
                    ShowLoadFailedToastAction(context, adLoadingState, watchingAdState, messageState, 0)
                )


                rewardAdHelper.showAd(activity, onRewardEarned)
            } else {
                adLoadingState.value = false
            }
        }
    }
}
