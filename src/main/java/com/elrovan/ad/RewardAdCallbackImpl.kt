/*
 * Turns reward-ad lifecycle callbacks into pass claims, retries or failure UI for a
 * ComicReaderAdHelper. Four Ref holders passed in by the caller carry the flow state: whether the
 * flow is resolved, whether the reward was verified, when the ad was shown, and whether the video
 * completed. Claims run in helper.claimPassJob, and close-time checks run in
 * helper.rewardSettlementJob. A verified reward cancels any pending close check. Failure paths
 * clear the launching state, let handleRewardFailureRetry take over if it returns true, and
 * otherwise show dialogs or toasts on the Main dispatcher.
 */
package com.elrovan.ad

import android.os.SystemClock
import android.widget.Toast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RewardAdCallbackImpl(
    private val helper: ComicReaderAdHelper,
    private val flowResolved: Ref.BooleanRef,
    private val rewardGranted: Ref.BooleanRef,
    private val rewardShownAtMs: Ref.LongRef,
    private val videoCompleted: Ref.BooleanRef,
) : RewardAdHelper.RewardAdCallback {
    override fun onAdLoaded() = Unit

    /** Claims the pass in the helper's claim job (one at a time); onFailure runs when it is not granted. */
    private fun requestClaimPass(verifiedByCallback: Boolean, onFailure: suspend () -> Unit) {
        // Skips the request while a claim is still active, so a verify callback and a close check
        // cannot both claim.
        if (helper.claimPassJob?.isActive == true) return
        helper.claimPassJob = helper.helperScope.launch {
            helper.requestClaimPass(null, verifiedByCallback, flowResolved, false, onFailure)
        }
    }

    override fun onAdShow() {
        // elapsedRealtime is monotonic, and onAdClose subtracts this value to measure watch time.
        rewardShownAtMs.element = SystemClock.elapsedRealtime()
        helper.updateGatePrimaryButton("广告播放中...", loading = false)
    }

    override fun onVideoComplete() {
        videoCompleted.element = true
    }

    override fun onRewardPending() = Unit

    override fun onRewardVerify(isReward: Boolean) {
        if (!isReward) return
        rewardGranted.element = true
        // A verified reward supersedes the guess that onAdClose would otherwise make.
        helper.rewardSettlementJob?.cancel()
        helper.updateGatePrimaryButton("广告确认中...", loading = false)
        requestClaimPass(
            verifiedByCallback = true,
        ) {
            // Runs only when the claim is not granted. The dialog reopens only if the flow is
            // still unresolved, a challenge is pending and no gate dialog is showing.
            helper.resetRewardFlowLaunching()
            withContext(Dispatchers.Main) {
                Toast.makeText(helper.activity, "奖励确认失败，请重试", Toast.LENGTH_SHORT).show()
                if (!flowResolved.element && helper.hasPendingChallenge() && helper.gateDialog?.isShowing != true) {
                    helper.showAdDialog()
                }
            }
        }
    }

    override fun onAdClose() {
        // Cancels any earlier settlement so at most one close check is pending.
        helper.rewardSettlementJob?.cancel()
        if (!flowResolved.element && helper.hasPendingChallenge()) {
            helper.rewardSettlementJob = helper.helperScope.launch {
                // 关闭后先等待一小段时间，再确认奖励是否已回调
                delay(2000)
                if (
                    flowResolved.element ||
                    rewardGranted.element ||
                    !helper.hasPendingChallenge()
                ) {
                    return@launch
                }
                val elapsedMs = SystemClock.elapsedRealtime() - rewardShownAtMs.element
                // The time is measured after the 2-second wait. For example, shown at 1,000 ms and
                // checked at 14,500 ms gives 13,500 ms, which is at least 12,000, so it counts as
                // watched even without onVideoComplete.
                val watchedEnough = videoCompleted.element || elapsedMs >= 12_000L
                if (watchedEnough) {
                    // Claims as if verified, although no verify callback arrived.
                    requestClaimPass(
                        verifiedByCallback = true,
                    ) {
                        helper.updateGatePrimaryButton("广告确认中...", loading = false)
                        // Gives the claim a further 2 seconds to resolve before reopening the
                        // dialog.
                        delay(2000)
                        if (!flowResolved.element && helper.hasPendingChallenge()) {
                            helper.resetRewardFlowLaunching()
                            withContext(Dispatchers.Main) {
                                Toast.makeText(helper.activity, "广告确认中，请稍后重试", Toast.LENGTH_SHORT).show()
                                if (helper.gateDialog?.isShowing != true) {
                                    helper.showAdDialog()
                                }
                            }
                        }
                    }
                    return@launch
                }
                // Reached when the ad was closed too early to count as watched.
                helper.resetRewardFlowLaunching()
                if (helper.handleRewardFailureRetry("广告未完成，已为你重试一次")) {
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    helper.showDeferredRetryDialog("奖励未完成，请重置状态后再试。", Toast.LENGTH_SHORT)
                }
            }
        }
    }

    override fun onAdError(code: Int, msg: String) {
        helper.helperScope.launch {
            // code 为 -2 时先等待 2.5 秒，再确认是否仍需按失败处理
            if (code == -2) {
                helper.updateGatePrimaryButton("广告确认中...", loading = false)
                delay(2500)
                if (flowResolved.element || rewardGranted.element || !helper.hasPendingChallenge()) {
                    return@launch
                }
            }
            helper.resetRewardFlowLaunching()
            if (helper.handleRewardFailureRetry("广告播放异常，已为你重试一次")) {
                return@launch
            }
            withContext(Dispatchers.Main) {
                helper.showAdPlaybackError()
            }
        }
    }

    override fun onAdLoadFailed(code: Int, msg: String) {
        helper.helperScope.launch {
            helper.resetRewardFlowLaunching()
            if (helper.handleRewardFailureRetry("广告加载失败，已为你重试一次")) {
                return@launch
            }
            // When no retry takes over, this tries a claim with reason "load_failed". A false
            // result shows the toast and reopens the ad dialog.
            flowResolved.element = helper.claimPass("load_failed")
            if (!flowResolved.element) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(helper.activity, "广告加载失败，请重试", Toast.LENGTH_SHORT).show()
                    helper.showAdDialog()
                }
            }
        }
    }
}
