/*
 * Loads and shows one full-screen video ad through the ad SDK, keeping at most one cached ad and
 * reporting outcomes to an InterstitialAdCallback. loadAd checks the activity, the position's
 * enablement and unit id, then requests an ad; the listener parks the first delivered ad in
 * loadedAd and promotes it to fullScreenAd on the cached callback, reporting readiness at most
 * once. showAd starts a session keyed by a nanosecond timestamp and routes SDK close, watchdog
 * timeouts, the dismissed fallback and show exceptions through finishInteractionOnce, so only the
 * first reports an end. Each of those endings calls resetAdState, dropping the cached ad, so the
 * next show needs a new loadAd.
 */
package com.elrovan.ad

import android.app.Activity
import android.os.SystemClock
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.elrovan.ElroVanApp

class InterstitialAdHelper {

    companion object {
        private const val TAG = "InterstitialAdHelper"
        /**
         * Post-video timeout used by armPostVideoWatchdog when the user clicked the ad; the idle
         * one below is used otherwise.
         */
        private const val POST_VIDEO_CLICK_TIMEOUT_MS = 30_000L
        private const val POST_VIDEO_IDLE_TIMEOUT_MS = 5_000L
    }

    /**
     * fullScreenAd is the cached ad that showAd uses; loadedAd only holds the ad from
     * onFullScreenVideoAdLoad until the cached callback promotes it.
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null
    private var loadedAd: TTFullScreenVideoAd? = null
    /**
     * Set before a request and cleared by onError, the cached callback or a missing SDK native
     * instance; while set, further loadAd calls return without any callback.
     */
    private var isLoading = false

    private var showing = false
    private var readyNotified = false
    /**
     * Identifies the current show so the dismissed fallback, which captures its own sessionId,
     * acts only for the show that registered it; 0 means no show.
     */
    private var activeAdSessionId: Long = 0L
    /** 关闭回调、兜底关闭、看门狗超时与展示异常中只放行第一个收尾。 */
    private var interactionFinished = false
    /**
     * Together with videoFinished, picks between the 30 s and 5 s post-video timeouts.
     */
    private var postVideoClicked = false
    private var videoFinished = false

    /**
     * Formats every mediation load-info entry as "adn=...,rit=...,type=...,err=...,msg=..." joined
     * by " | "; if reading the list throws or it is null or empty, the result is "loadInfo=empty".
     */
    private fun buildLoadInfoDetail(ad: TTFullScreenVideoAd?): String {
        val infoList = runCatching { ad?.mediationManager?.adLoadInfo }.getOrNull()
        if (infoList.isNullOrEmpty()) return "loadInfo=empty"
        return infoList.joinToString(" | ") { info ->
            buildString {
                append("adn=")
                append(info.adnName ?: "unknown")
                append(",rit=")
                append(info.mediationRit ?: "")
                append(",type=")
                append(info.adType ?: "")
                append(",err=")
                append(info.errCode)
                append(",msg=")
                append(info.errMsg ?: "")
            }
        }
    }

    /**
     * True only when an ad has been cached and the SDK still reports it ready.
     */
    fun isAdReady(): Boolean {
        return resolveReadyAd() != null
    }

    fun isShowing(): Boolean = showing

    /**
     * Each failed precondition reports onAdLoadFailed with code -1 and returns before any request
     * is made.
     */
    fun loadAd(
        activity: Activity? = null,
        position: String = "interstitial_cache",
        callback: InterstitialAdCallback? = null
    ) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            callback?.onAdLoadFailed(-1, "Activity is required for interstitial load")
            return
        }

        if (!CSJAdManager.isInterstitialAdEnabled(position)) {
            ElroVanApp.trackEvent(TAG, "interstitial_not_enabled:$position")
            callback?.onAdLoadFailed(-1, "Interstitial ad not enabled")
            return
        }

        val unitId = CSJAdManager.getInterstitialAdUnitId(position)
        if (unitId == null || unitId.isBlank()) {
            ElroVanApp.trackEvent(TAG, "interstitial_unit_missing:$position")
            callback?.onAdLoadFailed(-1, "Ad unit id is null")
            return
        }

        // Only after validation does the in-flight check apply, so a second caller during a load
        // is neither served nor notified.
        if (isLoading) return
        isLoading = true
        // Drops any previous ad so a stale one cannot be shown while the new request is pending.
        fullScreenAd = null
        loadedAd = null
        readyNotified = false

        val adNative = CSJAdManager.getAdNative(activity)
        // isLoading must be cleared here, or every later loadAd would return at the in-flight
        // check.
        if (adNative == null) {
            isLoading = false
            ElroVanApp.trackEvent(TAG, "interstitial_sdk_not_ready:$position")
            callback?.onAdLoadFailed(-1, "SDK not initialized")
            return
        }

        CSJAdManager.logAdEvent("interstitial", position, "request", unitId)

        val adSlot = AdSlot.Builder()
            .setCodeId(unitId)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setBidNotify(true)
                    .build()
            )
            .apply {
                // A blank user id is not passed to the slot at all.
                val userId = CSJAdManager.getRewardUserId().trim()
                if (userId.isNotBlank()) {
                    setUserID(userId)
                }
            }
            .build()

        adNative.loadFullScreenVideoAd(
            adSlot,
            object : TTAdNative.FullScreenVideoAdListener {
                // Clears all load state so isAdReady is false and the next loadAd can start a
                // fresh request.
                override fun onError(code: Int, message: String?) {
                    isLoading = false
                    fullScreenAd = null
                    loadedAd = null
                    readyNotified = false
                    CSJAdManager.logAdEvent(
                        "interstitial",
                        position,
                        "load_failed",
                        unitId,
                        "$code: ${message ?: ""}, ${buildLoadInfoDetail(null)}"
                    )
                    callback?.onAdLoadFailed(code, message ?: "Unknown error")
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    // Only stores the ad; isLoading stays true and readiness waits for the cached
                    // callback.
                    loadedAd = ad
                    CSJAdManager.logAdEvent(
                        "interstitial",
                        position,
                        "load_callback",
                        unitId,
                        buildLoadInfoDetail(ad)
                    )
                }

                override fun onFullScreenVideoCached() = Unit

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    isLoading = false
                    // Prefers the ad passed to the cached callback and falls back to the one from
                    // the load callback.
                    fullScreenAd = ad ?: loadedAd
                    loadedAd = null
                    val cachedAd = fullScreenAd
                    if (cachedAd == null) {
                        callback?.onAdLoadFailed(-1, "Cached ad is null")
                        return
                    }

                    val detail = buildLoadInfoDetail(cachedAd)
                    isSdkAdReady(cachedAd)
                    // A cached ad the SDK reports as not ready is only logged: no callback fires,
                    // but fullScreenAd stays set, so isAdReady can turn true later.
                    if (!isSdkAdReady(cachedAd)) {
                        CSJAdManager.logAdEvent(
                            "interstitial",
                            position,
                            "cached_not_ready",
                            unitId,
                            detail
                        )
                        return
                    }

                    notifyReadyOnce(position, unitId, callback)
                }
            }
        )
    }

    fun showAd(activity: Activity, position: String, callback: InterstitialAdCallback) {
        if (activity.isFinishing || activity.isDestroyed) {
            callback.onAdError(-1, "Activity is not valid")
            return
        }

        // resolveReadyAd already checks SDK readiness; a null result is reported as a load
        // failure, not as onAdError.
        val ad = resolveReadyAd()
        if (ad == null) {
            callback.onAdLoadFailed(-1, "No ready ad loaded")
            return
        }

        if (!isSdkAdReady(ad)) {
            callback.onAdLoadFailed(-1, "Ad is not ready yet")
            return
        }

        val unitId = CSJAdManager.getInterstitialAdUnitId(position).orEmpty()
        // elapsedRealtimeNanos gives a fresh session id on each call, which the dismissed fallback
        // compares against.
        val sessionId = SystemClock.elapsedRealtimeNanos()
        activeAdSessionId = sessionId
        // Clears the flags left by the previous show so finishInteractionOnce can fire again for
        // this one.
        interactionFinished = false
        postVideoClicked = false
        videoFinished = false

        // SDK 全屏页已消失但本次展示尚未收尾时，按关闭兜底处理
        FullscreenAdWatchdog.setOnSdkFullscreenDismissed { activityName ->
            if (activeAdSessionId == sessionId && !interactionFinished) {
                // The watchdog is disarmed before finishing so the fallback alone reports this
                // close.
                FullscreenAdWatchdog.disarm("interstitial")
                finishInteractionOnce {
                    resetAdState()
                    CSJAdManager.logAdEvent("interstitial", position, "close_fallback", unitId, activityName)
                    callback.onAdClose()
                }
            }
        }

        ad.setFullScreenVideoAdInteractionListener(
            object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    // Ignores a late show callback arriving after this show has already been
                    // finished.
                    if (interactionFinished) return
                    showing = true
                    // Reading the eCPM info is wrapped in runCatching so a failing mediation
                    // manager only yields "unknown" and empty fields in the log.
                    val ecpmInfo = runCatching { ad.mediationManager?.showEcpm }.getOrNull()
                    val detail = buildString {
                        append("sdk=").append(ecpmInfo?.sdkName ?: "unknown")
                        append(",slot=").append(ecpmInfo?.slotId ?: "")
                        append(",ecpm=").append(ecpmInfo?.ecpm ?: "")
                    }
                    CSJAdManager.logAdEvent("interstitial", position, "show", unitId, detail)
                    callback.onAdShow()
                }

                override fun onAdVideoBarClick() {
                    postVideoClicked = true
                    CSJAdManager.logAdEvent("interstitial", position, "click", unitId)
                    // A click after the video ended re-arms the watchdog, now with the 30 s click
                    // timeout instead of 5 s.
                    if (videoFinished && !interactionFinished) {
                        armPostVideoWatchdog(position, unitId, callback)
                    }
                }

                override fun onAdClose() {
                    // Disarms the watchdog and removes the fallback inside the once-guard so a
                    // timeout or fallback cannot report a second close.
                    finishInteractionOnce {
                        FullscreenAdWatchdog.disarm("interstitial")
                        FullscreenAdWatchdog.setOnSdkFullscreenDismissed(null)
                        CSJAdManager.logAdEvent("interstitial", position, "close", unitId)
                        resetAdState()
                        callback.onAdClose()
                    }
                }

                override fun onVideoComplete() {
                    // Completion and skipping both mark the video finished and arm the post-video
                    // watchdog unless the show already ended.
                    videoFinished = true
                    CSJAdManager.logAdEvent("interstitial", position, "complete", unitId)
                    if (!interactionFinished) {
                        armPostVideoWatchdog(position, unitId, callback)
                    }
                }

                override fun onSkippedVideo() {
                    videoFinished = true
                    if (!interactionFinished) {
                        armPostVideoWatchdog(position, unitId, callback)
                    }
                }
            }
        )

        try {
            isSdkAdReady(ad)
            SystemClock.uptimeMillis()
            // 调用 showFullScreenVideoAd 前置 true
            showing = true
            // This non-persistent watchdog reports a timeout as onAdError with code -2 under the
            // "stall_recover" event.
            armInterstitialWatchdog(
                position, unitId, callback,
                timeoutMs = 0L, timeoutEvent = "stall_recover",
                persistent = false
            )
            ad.showFullScreenVideoAd(activity)
            SystemClock.uptimeMillis()
        } catch (t: Throwable) {
            // 展示异常：解除看门狗与兜底回调，并以错误收尾
            FullscreenAdWatchdog.disarm("interstitial")
            FullscreenAdWatchdog.setOnSdkFullscreenDismissed(null)
            finishInteractionOnce {
                resetAdState()
                callback.onAdError(-1, t.message ?: "showFullScreenVideoAd failed")
            }
        }
    }

    /**
     * Marking the interaction finished first turns every pending listener, watchdog and fallback
     * finish into a no-op.
     */
    fun destroy() {
        showing = false
        interactionFinished = true
        FullscreenAdWatchdog.disarm("interstitial")
        FullscreenAdWatchdog.setOnSdkFullscreenDismissed(null)
        resetAdState()
    }

    // region Internal

    private fun notifyReadyOnce(
        position: String,
        adUnitId: String,
        callback: InterstitialAdCallback?
    ) {
        // Guards against reporting onAdLoaded twice for one load; resetAdState and each new load
        // clear it.
        if (readyNotified) return
        readyNotified = true
        CSJAdManager.logAdEvent("interstitial", position, "loaded", adUnitId)
        callback?.onAdLoaded()
    }

    private fun isSdkAdReady(ad: TTFullScreenVideoAd?): Boolean {
        if (ad == null) return false
        // Only a null ad counts as not ready; a missing mediation manager or an exception while
        // reading isReady counts as ready.
        return runCatching { ad.mediationManager?.isReady ?: true }.getOrDefault(true)
    }

    /** 插屏看门狗：超时后收尾并按事件名记录日志。 */
    private fun armInterstitialWatchdog(
        position: String,
        unitId: String,
        callback: InterstitialAdCallback,
        timeoutMs: Long,
        timeoutEvent: String,
        persistent: Boolean = true,
        /** true：超时回调 onAdClose；false：超时回调 onAdError */
        resolveAsClose: Boolean = false
    ) {
        // The callback runs resetAdState and reports the end only if no other path finished this
        // show first.
        FullscreenAdWatchdog.arm(
            adType = "interstitial",
            timeoutMs = timeoutMs,
            hardTimeoutEnabled = persistent
        ) {
            finishInteractionOnce {
                resetAdState()
                CSJAdManager.logAdEvent("interstitial", position, timeoutEvent, unitId, "watchdog_timeout")
                // Post-video watchdogs report a normal close; the show-time watchdog reports an
                // error.
                if (resolveAsClose) callback.onAdClose()
                else callback.onAdError(-2, "Interstitial ad timeout")
            }
        }
    }

    /**
     * 视频结束后防 SDK 不回 onAdClose 卡住：点击过广告则 30s、否则 5s 后按关闭回调 onAdClose。
     */
    private fun armPostVideoWatchdog(
        position: String,
        adUnitId: String,
        callback: InterstitialAdCallback
    ) {
        // Example: after the video completes without a click this arms 5_000 ms with
        // "post_video_idle_timeout"; a later click re-arms 30_000 ms with
        // "post_video_click_timeout".
        armInterstitialWatchdog(
            position,
            adUnitId,
            callback,
            timeoutMs = if (postVideoClicked) POST_VIDEO_CLICK_TIMEOUT_MS else POST_VIDEO_IDLE_TIMEOUT_MS,
            timeoutEvent = if (postVideoClicked) "post_video_click_timeout" else "post_video_idle_timeout",
            persistent = true,
            resolveAsClose = true
        )
    }

    /**
     * Returns the cached ad only while the SDK reports it ready; the ad is kept even when it is
     * not ready.
     */
    private fun resolveReadyAd(): TTFullScreenVideoAd? {
        val current = fullScreenAd ?: return null
        return if (isSdkAdReady(current)) {
            current
        } else {
            null
        }
    }

    private fun finishInteractionOnce(finish: () -> Unit) {
        // The first caller wins; later callers for the same show are dropped until showAd clears
        // the flag.
        if (interactionFinished) return
        interactionFinished = true
        finish()
    }

    /**
     * isLoading and interactionFinished are left untouched here, so the once-guard stays closed
     * until the next showAd.
     */
    private fun resetAdState() {
        fullScreenAd = null
        loadedAd = null
        showing = false
        readyNotified = false
        activeAdSessionId = 0L
        postVideoClicked = false
        videoFinished = false
        FullscreenAdWatchdog.setOnSdkFullscreenDismissed(null)
    }

    // endregion

    interface InterstitialAdCallback {
        /**
         * Load failures and show-time preconditions report onAdLoadFailed; show exceptions and
         * watchdog timeouts without close semantics report onAdError.
         */
        fun onAdLoaded()
        fun onAdLoadFailed(code: Int, msg: String)
        fun onAdShow()
        fun onAdClose()
        fun onAdError(code: Int, message: String)
    }
}
