/*
 * Decides how to finish the gate flow after a reward ad closes. The caller's Ref holders can
 * change while this suspends, so each one is read again after every delay. If no reward is granted
 * and no claim-pass job is running, a short watch (under 15 s and not completed) gets a 350 ms
 * grace wait before a retry prompt. A longer watch goes to requestClaimPass. Otherwise the claim
 * is confirmed and the flow waits up to 15 s before timing out.
 */
package com.elrovan.ad

import android.os.SystemClock
import android.widget.Toast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun ComicReaderAdHelper.handleRewardClose(
    rewardGranted: Ref.BooleanRef,
    flowResolved: Ref.BooleanRef,
    rewardShownAtMs: Ref.LongRef,
    videoCompleted: Ref.BooleanRef
) {
    if (!rewardGranted.element) {
        val passNow = claimPassJob
        if (passNow?.isActive != true) {
            // A zero timestamp counts as 0 ms. Shown at 1000 and now 9000 gives 8000 ms, below
            // 15000, so only a completed video allows the query.
            val elapsedMs = if (rewardShownAtMs.element > 0) SystemClock.elapsedRealtime() - rewardShownAtMs.element else 0L
            val queryAllowed = videoCompleted.element || elapsedMs >= 15000L

            if (!queryAllowed) {
                // 广告未播够：短暂等待奖励回调，仍无奖励才提示重试。
                delay(350L)
                // Checked again because the reward callback or another path may have resolved the
                // flow during the wait.
                if (!flowResolved.element && !rewardGranted.element) {
                    val passLate = claimPassJob
                    if (passLate?.isActive != true && hasPendingChallenge()) {
                        resetRewardFlowLaunching()
                        withContext(Dispatchers.Main) {
                            Toast.makeText(activity, "广告未看完，请重试", Toast.LENGTH_SHORT).show()
                            // Skipped if the dialog is already open, so it is never shown twice.
                            if (gateDialog?.isShowing != true) {
                                showAdDialog()
                            }
                        }
                    }
                }
                return
            }

            withContext(Dispatchers.Main) {
                updateGatePrimaryButton("广告确认中...", false)
            }
            requestClaimPass(
                null,
                true,
                flowResolved,
                false,
                onFailure = {
                    resetRewardFlowLaunching()
                    withContext(Dispatchers.Main) {
                        Toast.makeText(activity, "奖励确认失败，请重试", Toast.LENGTH_SHORT).show()
                        // The dialog reopens only if the flow is still unresolved, a challenge is
                        // pending and no dialog is showing.
                        if (!flowResolved.element && hasPendingChallenge() && gateDialog?.isShowing != true) {
                            showAdDialog()
                        }
                    }
                }
            )
            return
        }
    }

    // 有奖励时，最坏等待后端回调不超过 15 秒。
    withContext(Dispatchers.Main) {
        confirmRewardClaim()
    }
    delay(15000L)
    // If flowResolved is still false after 15 s, the flow is reset and the user is asked to retry.
    if (!flowResolved.element && hasPendingChallenge()) {
        resetRewardFlowLaunching()
        withContext(Dispatchers.Main) {
            Toast.makeText(activity, "奖励确认超时，请重试", Toast.LENGTH_SHORT).show()
            if (gateDialog?.isShowing != true) {
                showAdDialog()
            }
        }
    }
}
