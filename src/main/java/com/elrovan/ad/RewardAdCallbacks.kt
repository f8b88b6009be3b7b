/*
 * Builds the reward-ad callbacks for two flows: granting download quota and settling a task
 * reward. Each factory keeps its progress flags (video completed, reward pending, reward verified)
 * in local variables captured by the returned callback object, and nothing resets them, so they
 * carry over for as long as that object is used. On close, a decision function reads those flags
 * and picks one of three actions: ignore the close, report an incomplete view, or start a
 * coroutine in the supplied scope that waits for server settlement. The task flow also sends its
 * finishing outcomes through a resolution gate and polls remote reward state until it counts as
 * settled or the wait times out.
 */
package com.elrovan.ad

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** 关闭广告后等待服务端奖励校验的时间；超过后提示重试，不误判成“没看完”。 */
private const val REWARD_SETTLEMENT_DELAY_MS = 1_800L

/**
 * 任务广告领奖校验的最长等待时间。
 */
private const val TASK_REWARD_SETTLEMENT_MAX_WAIT_MS = 9_000L

/**
 * Gap between remote refreshes while polling after close. The 9,000 ms limit includes the 1,800 ms
 * initial delay, which leaves about 7,200 ms, or roughly seven polls plus refresh time.
 */
private const val TASK_REWARD_SETTLEMENT_POLL_INTERVAL_MS = 1_000L

/**
 * Shorter wait used when an ad error maps to WAIT_FOR_SETTLEMENT. Polling starts at once, so 3,500
 * ms at 500 ms intervals allows about seven polls after the first refresh.
 */
private const val TASK_REWARD_TIMEOUT_RECOVERY_MAX_WAIT_MS = 3_500L

private const val TASK_REWARD_TIMEOUT_RECOVERY_POLL_INTERVAL_MS = 500L

/** 下载广告奖励在关闭时给服务端较短的确权时间，之后结束按钮 loading。 */
fun createDownloadQuotaRewardCallback(
    context: Context,
    scope: CoroutineScope,
    rewardAdHelper: RewardAdHelper,
    onRewardGranted: () -> Unit,
    onLoadingChange: (Boolean) -> Unit,
    onRewardStateChanged: (() -> Unit)? = null,
): RewardAdHelper.RewardAdCallback {
    // Written by the ad events below and read by onAdClose and by the delayed check it launches.
    var rewardHandled = false
    var videoCompleted = false
    var rewardPending = false
    return object : RewardAdHelper.RewardAdCallback {
        override fun onAdError(code: Int, msg: String) {
            onLoadingChange(false)
            Toast.makeText(context, "广告播放失败，请重试", Toast.LENGTH_SHORT).show()
            rewardAdHelper.loadAd()
        }

        override fun onAdLoadFailed(code: Int, msg: String) {
            onLoadingChange(false)
            Toast.makeText(context, "广告暂不可用，请稍后重试", Toast.LENGTH_SHORT).show()
            rewardAdHelper.loadAd()
        }

        override fun onAdLoaded() = Unit

        override fun onAdShow() = Unit

        override fun onVideoComplete() {
            videoCompleted = true
        }

        override fun onRewardPending() {
            rewardPending = true
        }

        override fun onAdClose() {
            when (downloadRewardCloseAction(rewardHandled, videoCompleted, rewardPending)) {
                DownloadRewardCloseAction.IGNORE -> Unit
                DownloadRewardCloseAction.INCOMPLETE -> {
                    onLoadingChange(false)
                    Toast.makeText(
                        context,
                        "广告还没看完，完整观看后才能领取下载次数",
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                DownloadRewardCloseAction.WAIT_FOR_SETTLEMENT -> {
                    // The check runs 1,800 ms after close. If no positive verification has arrived
                    // by then, but the video completed or a reward was pending, loading ends with
                    // a retry message instead of an incomplete-view message. A verification that
                    // arrives earlier sets rewardHandled to true and skips this.
                    scope.launch {
                        delay(REWARD_SETTLEMENT_DELAY_MS)
                        if (!rewardHandled && (videoCompleted || rewardPending)) {
                            onLoadingChange(false)
                            Toast.makeText(context, "奖励确认失败，请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

        override fun onRewardVerify(rewarded: Boolean) {
            // A false verification only stores the flag and shows nothing here.
            rewardHandled = rewarded
            if (rewarded) {
                onLoadingChange(false)
                onRewardGranted()
                onRewardStateChanged?.invoke()
                rewardAdHelper.loadAd()
            }
        }
    }
}

/**
 * 任务广告奖励回调。
 *
 * 穿山甲广告里多个回调可能交错出现：完整观看、广告异常/关闭、奖励异步校验可能都没有立即确认。
 * 回调只负责开始等待和刷新远端奖励状态；奖励校验通过、rewardActive 为真或计数增加即视为成功。
 */
fun createTaskRewardCallback(
    scope: CoroutineScope,
    rewardAdHelper: RewardAdHelper,
    startCount: Int,
    onLoadingChange: (Boolean) -> Unit,
    getLatestCount: () -> Int,
    isRewardActive: () -> Boolean,
    refreshRewardState: suspend () -> Unit,
    onIncomplete: () -> Unit,
    onReceiptFailed: () -> Unit,
    onLoadFailed: () -> Unit,
): RewardAdHelper.RewardAdCallback {
    var rewardHandled = false
    var videoCompleted = false
    var rewardPending = false
    var settlementStarted = false
    // Each finish helper calls tryResolve and returns early when it yields false.
    // waitForSettlement also checks isResolved so that it stops polling.
    val resolutionGate = TaskRewardResolutionGate()

    fun finishIncomplete() {
        if (!resolutionGate.tryResolve()) return
        onLoadingChange(false)
        onIncomplete()
    }

    fun finishLoadFailed() {
        if (!resolutionGate.tryResolve()) return
        onLoadingChange(false)
        onLoadFailed()
    }

    fun finishReceiptFailed() {
        if (!resolutionGate.tryResolve()) return
        onLoadingChange(false)
        onReceiptFailed()
    }

    // Success ends loading and loads the next ad.
    fun finishSuccess() {
        if (!resolutionGate.tryResolve()) return
        onLoadingChange(false)
        rewardAdHelper.loadAd()
    }

    // Counts as settled when verification succeeded, when the remote state reports an active
    // reward, or when the latest count exceeds the count at start, for example startCount 2 with a
    // latest count of 3.
    fun isSettled(): Boolean =
        rewardHandled || isRewardActive() || getLatestCount() > startCount

    fun waitForSettlement(
        initialDelayMs: Long,
        maxWaitMs: Long,
        pollIntervalMs: Long,
        onUnsettled: () -> Unit,
    ) {
        // Only one wait starts per callback, so a later close or error during a wait returns here.
        if (settlementStarted || resolutionGate.isResolved()) return
        settlementStarted = true
        scope.launch {
            // The initial delay counts against maxWaitMs. A timeout yields null, which the == true
            // comparison turns into false.
            val settled = withTimeoutOrNull(maxWaitMs) {
                if (initialDelayMs > 0) {
                    delay(initialDelayMs)
                }
                // Stops early with true when another callback has already resolved the outcome.
                if (resolutionGate.isResolved()) return@withTimeoutOrNull true
                refreshRewardState()
                while (!isSettled()) {
                    delay(pollIntervalMs)
                    if (resolutionGate.isResolved()) return@withTimeoutOrNull true
                    refreshRewardState()
                }
                true
            } == true
            // The gate was resolved elsewhere during the wait, so nothing more is reported.
            if (resolutionGate.isResolved()) return@launch
            // 超时后再检查一次本地状态，避免用户已领取却错误显示失败。
            if (!settled && !isSettled()) {
                onUnsettled()
            } else {
                finishSuccess()
            }
        }
    }

    return object : RewardAdHelper.RewardAdCallback {
        override fun onAdLoaded() = Unit

        override fun onAdShow() = Unit

        override fun onVideoComplete() {
            videoCompleted = true
        }

        override fun onRewardPending() {
            rewardPending = true
        }

        /**
         * Verification decides directly: success when rewarded, otherwise a receipt failure if the
         * video finished, otherwise an incomplete view.
         */
        override fun onRewardVerify(rewarded: Boolean) {
            rewardHandled = rewarded
            if (rewarded) {
                finishSuccess()
            } else if (videoCompleted) {
                finishReceiptFailed()
            } else {
                finishIncomplete()
            }
        }

        override fun onAdLoadFailed(code: Int, msg: String) {
            finishLoadFailed()
        }

        override fun onAdError(code: Int, msg: String) {
            // Error codes map through taskRewardErrorAction. WAIT_FOR_SETTLEMENT checks remote
            // state before reporting a load failure, and any other action is ignored.
            when (taskRewardErrorAction(code)) {
                TaskRewardErrorAction.FAIL -> finishLoadFailed()
                TaskRewardErrorAction.WAIT_FOR_SETTLEMENT -> waitForSettlement(
                    initialDelayMs = 0L,
                    maxWaitMs = TASK_REWARD_TIMEOUT_RECOVERY_MAX_WAIT_MS,
                    pollIntervalMs = TASK_REWARD_TIMEOUT_RECOVERY_POLL_INTERVAL_MS,
                ) {
                    finishLoadFailed()
                }
                else -> Unit
            }
        }

        override fun onAdClose() {
            if (resolutionGate.isResolved()) return

            // The close decision receives rewardHandled, videoCompleted, rewardPending and
            // settlementStarted under the parameter names shown.
            when (
                taskRewardCloseAction(
                    isIgnored = rewardHandled,
                    isRewarded = videoCompleted,
                    hasSettlement = rewardPending,
                    isPendingReward = settlementStarted,
                )
            ) {
                TaskRewardCloseAction.IGNORE -> Unit
                TaskRewardCloseAction.INCOMPLETE -> finishIncomplete()
                TaskRewardCloseAction.WAIT_FOR_SETTLEMENT -> waitForSettlement(
                    initialDelayMs = REWARD_SETTLEMENT_DELAY_MS,
                    maxWaitMs = TASK_REWARD_SETTLEMENT_MAX_WAIT_MS,
                    pollIntervalMs = TASK_REWARD_SETTLEMENT_POLL_INTERVAL_MS,
                ) {
                    // When the 9,000 ms wait ends with no settlement, this reports a receipt
                    // failure rather than an incomplete view.
                    finishReceiptFailed()
                }
            }
        }
    }
}
