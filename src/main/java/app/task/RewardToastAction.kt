/*
 * Sets both boolean states to false and posts a toast message chosen by kind.
 */
package app.task

import androidx.compose.runtime.MutableState

class RewardToastAction(
    private val rewardPending: MutableState<Boolean>,
    private val adLoading: MutableState<Boolean>,
    private val toastMessage: MutableState<String?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kinds 0 and 2 post the message saying the ad was not watched in full. Kind 1 and every
        // other value post the receipt-failure message, which asks the user to restart the app or
        // retry later.
        when (kind) {
            0 -> {
                rewardPending.value = false
                adLoading.value = false
                toastMessage.value = "广告还没看完，完整观看后才能领取奖励"
            }
            1 -> {
                rewardPending.value = false
                adLoading.value = false
                toastMessage.value = "获取广告回执失败，请重新启动App或稍后再试"
            }
            2 -> {
                rewardPending.value = false
                adLoading.value = false
                toastMessage.value = "广告还没看完，完整观看后才能领取奖励"
            }
            else -> {
                rewardPending.value = false
                adLoading.value = false
                toastMessage.value = "获取广告回执失败，请重新启动App或稍后再试"
            }
        }
    }
}
