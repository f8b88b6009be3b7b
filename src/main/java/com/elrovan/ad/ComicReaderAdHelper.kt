/*
 * Gates a comic reader behind rewarded video ads, driven by the server's ComicReaderAdState.
 * start() fetches that state, and apply() stores it. For a live pass, apply() arms a timer; for a
 * pending challenge, it prompts the user. When neither exists, a new challenge is requested. The
 * gate dialog's button leads to showRewardAd, whose callback object receives this helper;
 * claimPass feeds any granted state back through apply(). Coroutines run in helperScope on the
 * main dispatcher, and destroy() cancels them, closes the dialog and releases the reward helper.
 */
package com.elrovan.ad

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.Toast
import ads.AdRepository
import ads.DecryptionException
import app.download.AdEntitlementManager
import com.elrovan.data.model.ComicReaderAdState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 漫画阅读广告门：通行证到期后向服务端申请验证，看完激励视频后领取通行证继续阅读。
 * The reader calls start() once, onPause()/onResume() with its lifecycle and destroy() when it ends.
 */
class ComicReaderAdHelper(val activity: Activity, val comicId: Long, val adRepository: AdRepository) {
    val context: Context get() = activity
    var isPaused = false
        private set
    var gateDialog: Dialog? = null
        private set
    /**
     * SupervisorJob keeps one failed child (a timer or a challenge request) from cancelling the
     * others. Main.immediate skips a re-dispatch when the caller is already on the main thread.
     */
    val helperScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var claimPassJob: Job? = null
    var rewardSettlementJob: Job? = null
    private var state: ComicReaderAdState? = null
    private var primaryButton: Button? = null
    /**
     * Set while a reward ad is launching, so that a second tap, onResume or apply() doesn't open
     * the prompt or start another ad. It is cleared by resetRewardFlowLaunching, or by apply()
     * when a live pass arrives.
     */
    private var rewardFlowLaunching = false
    /**
     * Allows one automatic replay. handleRewardFailureRetry sets it, and only a live pass in
     * apply() clears it again.
     */
    private var retriedOnce = false
    /**
     * Holds either the pass-expiry timer or the challenge-expiry watcher. apply() cancels the old
     * job before arming a new one, so at most one of them runs.
     */
    private var timerJob: Job? = null
    private val rewardHelper = RewardAdHelper(POSITION)

    /**
     * Does nothing when the reward position is off or the state request fails. A state that
     * settles nothing leads to a fresh challenge request.
     */
    fun start() {
        helperScope.launch {
            if (!gateOn()) return@launch
            val s = refreshAdState().getOrNull() as? ComicReaderAdState ?: return@launch
            if (!apply(s)) createChallengeAndPrompt()
        }
    }

    fun onPause() { isPaused = true }

    /**
     * Brings the gate back after a pause when a challenge is pending, no ad is launching and no
     * dialog is showing.
     */
    fun onResume() {
        isPaused = false
        if (hasPendingChallenge() && !rewardFlowLaunching && gateDialog?.isShowing != true) showAdDialog()
    }

    fun destroy() {
        helperScope.cancel()
        dismissGateDialog()
        rewardHelper.destroy()
    }

    private fun gateOn() = CSJAdManager.isRewardAdEnabled(POSITION)

    /** Keeps the server state; true when it settles the gate: a live pass (the prompt waits for its end) or a pending challenge (prompted). */
    private fun apply(s: ComicReaderAdState): Boolean {
        state = s
        // Remaining pass time on the server clock. For example, passUntilMs 1 000 000 with a
        // server now of 940 000 gives 60 000, so startTimerPrompt runs after one minute if the
        // gate is still on.
        val left = s.passUntilMs - AdEntitlementManager.serverNowMs()
        timerJob?.cancel()
        if (left > 0) {
            retriedOnce = false
            rewardFlowLaunching = false
            completeClaim()
            timerJob = helperScope.launch {
                delay(left)
                if (gateOn()) startTimerPrompt()
            }
            return true
        }
        // No pass and no challenge leaves the decision to the caller: start() requests a
        // challenge, and createChallengeAndPrompt() closes the dialog.
        if (!hasPendingChallenge()) return false
        if (!rewardFlowLaunching) promptAdDialog()
        // The watcher receives the remaining challenge time, which is zero or negative if the
        // challenge has already lapsed.
        timerJob = helperScope.launch { armChallengeExpiryWatcher(s.challengeExpiresAtMs - AdEntitlementManager.serverNowMs()) }
        return true
    }

    suspend fun createChallengeAndPrompt() {
        // When the gate is off, any dialog is closed instead of asking the server.
        if (!gateOn()) return dismissGateDialog()
        adRepository.createComicReaderAdChallenge(comicId)
            .onSuccess { if (!apply(it)) dismissGateDialog() }
            .onFailure { reportChallengeError() }
    }

    /**
     * True only when the server flag is set and the id is not blank; false before any state has
     * arrived.
     */
    fun hasPendingChallenge(): Boolean = state?.let { it.hasPendingChallenge && !it.challengeId.isNullOrBlank() } == true

    fun clearExpiredChallengeIfNeeded(reason: String): Boolean {
        val s = state ?: return false
        // An expiry of 0 or less never lapses here. Otherwise the challenge counts as expired once
        // its expiry is at or before server now.
        if (!hasPendingChallenge() || s.challengeExpiresAtMs <= 0 || s.challengeExpiresAtMs > AdEntitlementManager.serverNowMs()) return false
        state = s.copy(hasPendingChallenge = false, challengeId = null)
        CSJAdManager.logAdEvent("reward", POSITION, "challenge_expired", errorMsg = reason)
        return true
    }

    fun showRewardAd() {
        if (rewardFlowLaunching) return
        // Without a usable challenge, the button shows a loading state and a new challenge is
        // requested instead of playing an ad.
        if (!hasPendingChallenge() || clearExpiredChallengeIfNeeded("show_expired")) {
            updateGatePrimaryButton("验证获取中...", true)
            helperScope.launch { createChallengeAndPrompt() }
            return
        }
        rewardFlowLaunching = true
        // Fresh Ref holders give each ad play its own callback state.
        rewardHelper.showAd(activity, RewardAdCallbackImpl(this, Ref.BooleanRef(), Ref.BooleanRef(), Ref.LongRef(), Ref.BooleanRef()))
    }

    fun resetRewardFlowLaunching() {
        rewardFlowLaunching = false
        updateGatePrimaryButton(PRIMARY, false)
    }

    /** Plays the ad once more on its own after the first failure; false when that retry is used up. */
    suspend fun handleRewardFailureRetry(message: String): Boolean {
        // The retry is refused when it was already used, while paused, or when no challenge is
        // pending.
        if (retriedOnce || isPaused || !hasPendingChallenge()) return false
        retriedOnce = true
        // Toast and showRewardAd touch views, so they run on Main. showRewardAd returns at once
        // unless rewardFlowLaunching is already false.
        withContext(Dispatchers.Main) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            showRewardAd()
        }
        return true
    }

    fun showDeferredRetryDialog(message: String, duration: Int) {
        Toast.makeText(activity, message, duration).show()
        showAdDialog()
    }

    fun confirmRewardClaim() = markAdConfirming()

    /** Claims the pass for the pending challenge; true once the server grants it. */
    suspend fun claimPass(errorReason: String?, clientVerified: Boolean): Boolean {
        val id = state?.challengeId ?: return false
        val result = claimPassResult(id, errorReason, clientVerified)
        val granted = result.getOrNull() as? ComicReaderAdState
        // Counts as granted only if apply() accepts the state and its pass ends after server now.
        // A reply that only carries a new challenge makes apply() true but returns false here.
        if (granted != null) return withContext(Dispatchers.Main) { apply(granted) && granted.passUntilMs > AdEntitlementManager.serverNowMs() }
        val code = (result.exceptionOrNull() as? DecryptionException)?.code
        // Error codes 4004 and 4005 drop the local challenge, so the next showRewardAd requests a
        // new one. Other failures keep the challenge, so it can be claimed again.
        if (code == 4004 || code == 4005) state = state?.copy(hasPendingChallenge = false, challengeId = null)
        return false
    }

    suspend fun claimPass(errorReason: String): Boolean = claimPass(errorReason, false)

    fun showAdDialog() {
        if (activity.isFinishing || activity.isDestroyed) return
        // An open dialog is reused, and only its button is reset.
        if (gateDialog?.isShowing == true) return updateGatePrimaryButton(PRIMARY, false)
        val primary = PrimaryButtonAction(this, true, RewardRetryAction(this))
        primaryButton = Button(activity).apply {
            text = PRIMARY
            setOnClickListener { primary() }
        }
        // Not cancelable, so the reader can only leave through the exit button.
        gateDialog = AlertDialog.Builder(activity)
            .setTitle("看广告继续阅读")
            .setMessage("观看一段激励视频即可继续免费阅读")
            .setView(primaryButton)
            .setCancelable(false)
            .setNegativeButton("退出阅读") { _, _ -> FinishActivityAction(this)() }
            .show()
    }

    fun updateGatePrimaryButton(text: String, loading: Boolean) {
        primaryButton?.let {
            it.text = text
            it.isEnabled = !loading
        }
    }

    fun dismissGateDialog() {
        // The references are cleared even if the dialog was already closed, so the next
        // showAdDialog builds a new one.
        gateDialog?.takeIf { it.isShowing }?.dismiss()
        gateDialog = null
        primaryButton = null
    }

    fun showServiceErrorDialog() {
        if (activity.isFinishing || activity.isDestroyed) return
        // The error dialog takes the gateDialog slot, so onResume won't open a gate over it while
        // it is showing.
        dismissGateDialog()
        gateDialog = AlertDialog.Builder(activity)
            .setTitle("服务异常")
            .setMessage("阅读验证服务暂不可用，请稍后重试")
            .setCancelable(false)
            .setPositiveButton("重试") { _, _ -> helperScope.launch { showServiceErrorDialogPrompt() } }
            .setNegativeButton("退出阅读") { _, _ -> FinishActivityAction(this)() }
            .show()
    }

    /** Ad-free windows, pushed from the server's entitlements by AdEntitlementManager. */
    companion object {
        private const val POSITION = "comic_reader_reward"
        private const val PRIMARY = "观看广告继续阅读"

        /**
         * Epoch milliseconds on the server clock, with 0 meaning none. The checks are strict, so a
         * window ends exactly at its until time.
         */
        @Volatile private var inviteRewardFreeUntil = 0L
        @Volatile private var dailyAdFreeUntil = 0L
        @Volatile private var pureModeUntil = 0L

        fun setInviteRewardFreeUntil(untilMs: Long) { inviteRewardFreeUntil = untilMs }
        fun setDailyAdFreeUntil(untilMs: Long) { dailyAdFreeUntil = untilMs }
        fun setPureModeUntil(untilMs: Long) { pureModeUntil = untilMs }
        fun isInviteRewardFree(): Boolean = inviteRewardFreeUntil > AdEntitlementManager.serverNowMs()
        fun isDailyAdFree(): Boolean = dailyAdFreeUntil > AdEntitlementManager.serverNowMs()
        fun isPureModeActive(): Boolean = pureModeUntil > AdEntitlementManager.serverNowMs()
    }
}
