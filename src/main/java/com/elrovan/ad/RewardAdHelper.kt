/*
 * Loads and shows a single rewarded video through the ad SDK, merging overlapping load requests
 * and passing rewards to the caller. loadAd checks the business switch and the unit id in
 * CSJAdManager, adds the caller to pendingLoadCallbacks, and starts one SDK request that is tagged
 * with a generation number and bounded by a load timeout. A cached callback, an error or the
 * timeout then answers every queued callback. showAd runs on the main thread; if no cached ad is
 * ready it loads first and re-enters itself on success, then attaches an interaction listener,
 * arms a fullscreen watchdog and shows the ad. Rewards go either straight to the caller or through
 * a server settlement in helperScope, and destroy ignores in-flight loads and cancels that scope.
 */
package com.elrovan.ad

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 激励视频广告辅助类
 * 负责激励视频广告的加载、展示、关闭与视频播放状态回调
 */
class RewardAdHelper(
    position: String = "unknown",
    private val rewardScene: String? = null,
) {
    /**
     * Incremented by each new request and by destroy. Every SDK listener captures the value
     * current when it was created and drops callbacks once the value has moved on, so a late
     * response from a replaced or destroyed request cannot overwrite the ad or flush newer
     * callbacks.
     */
    private var activeLoadGeneration: Long = 0L

    /** 位置标识，用于区分不同场景的加载日志 */
    var position: String = position

    private var rewardAd: TTRewardVideoAd? = null
    /**
     * Set only by a cached callback and cleared on reload, close, show failure and watchdog
     * timeout. isAdReady needs both this flag and rewardAd, so an ad received by
     * onRewardVideoAdLoad alone does not count as ready.
     */
    private var rewardAdCached = false
    private var currentAdSdk: Int = 2
    /**
     * True from onAdShow until onAdClose. The watchdog acts only while this is true, so a watchdog
     * that fires after a normal close does nothing.
     */
    private var showing = false
    /**
     * True from the start of a request until its error, a cached callback or the timeout; while it
     * is set, further loadAd calls only queue their callback.
     */
    private var isLoading = false
    private val mainHandler = Handler(Looper.getMainLooper())
    private var loadTimeoutRunnable: Runnable? = null
    /**
     * With SupervisorJob, one failing settlement coroutine does not cancel its siblings.
     * Main.immediate runs the coroutine body at once when the caller is already on the main
     * thread.
     */
    private val helperScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val pendingLoadCallbacks = mutableListOf<RewardAdCallback>()

    companion object {
        private const val TAG = "RewardAdHelper"
        // The load timeout (15,000 ms) fails a stalled request. The fullscreen timeout (120,000
        // ms) is handed to the watchdog that is armed just before the ad is shown.
        private const val LOAD_TIMEOUT_MS = 15_000L
        private const val FULLSCREEN_TIMEOUT_MS = 120_000L
    }

    /**
     * 加载激励视频广告
     */
    fun loadAd(callback: RewardAdCallback? = null) {
        // 检查业务开关
        val isPreloadScene = position == "preload"
        // The disabled and missing-unit failures return before the callback is queued, so they
        // reach only this caller and leave any in-flight request untouched.
        if (!CSJAdManager.isRewardAdEnabled(position, isPreloadScene)) {
            com.elrovan.ElroVanApp.instance.trackEvent(
                TAG,
                "reward_not_enabled:$position",
                false
            )
            callback?.let { cb ->
                runOnMain { cb.onAdLoadFailed(-1, "Reward ad not enabled") }
            }
            return
        }

        val adUnitId = CSJAdManager.getRewardAdConfig(position, isPreloadScene)?.adUnitId
        if (adUnitId.isNullOrBlank()) {
            com.elrovan.ElroVanApp.instance.trackEvent(
                TAG,
                "reward_unit_missing:$position",
                false
            )
            callback?.let { cb ->
                runOnMain { cb.onAdLoadFailed(-1, "Ad unit id is null") }
            }
            return
        }

        // Queuing happens before the in-flight check. A caller that arrives mid-load, such as
        // showAd during a preload, is therefore answered by that same request's outcome.
        callback?.let { pendingLoadCallbacks.add(it) }
        // 已在加载中则只登记 callback，避免重复 loadRewardVideoAd
        if (isLoading) return

        isLoading = true
        // The previous ad is dropped so that isAdReady reports false until this request caches a
        // new one.
        rewardAd = null
        rewardAdCached = false
        currentAdSdk = 2
        // A call without a callback counts as a preload and is reported to RewardAdShowPolicy.
        if (callback == null) {
            RewardAdShowPolicy.notePreload(position)
        }
        activeLoadGeneration++
        val loadGeneration = activeLoadGeneration

        val ttAdNative = CSJAdManager.getAdNative()
        // When the SDK is absent, every queued callback fails with -1, including those from
        // earlier callers.
        if (ttAdNative == null) {
            isLoading = false
            clearLoadTimeout()
            com.elrovan.ElroVanApp.instance.trackEvent(
                TAG,
                "reward_sdk_not_ready:$position",
                false
            )
            dispatchLoadFailed(-1, "SDK not initialized")
            return
        }

        // isLoading is checked because a success or an error may already have ended the load.
        // Otherwise the queued callbacks fail with code -2.
        val timeout = Runnable {
            if (!isLoading) return@Runnable
            isLoading = false
            rewardAd = null
            CSJAdManager.logAdEvent("reward", position, "load_failed", adUnitId, "timeout")
            dispatchLoadFailed(-2, "Reward ad load timeout")
        }
        // The timeout is posted before the request, so a request that never calls back still
        // answers its callbacks after 15 seconds.
        mainHandler.postDelayed(timeout, LOAD_TIMEOUT_MS)
        loadTimeoutRunnable = timeout

        CSJAdManager.logAdEvent("reward", position, "request", adUnitId)

        // One JSON string serves as both the slot's media extra and the mediation extras.
        // reward_scene is added only when rewardScene is not blank.
        val extra = JSONObject().apply {
            put("device_id", CSJAdManager.deviceId)
            put("ad_type", "reward")
            put("position", position)
            if (!rewardScene.isNullOrBlank()) {
                put("reward_scene", rewardScene)
            }
        }.toString()
        val mediationAdSlot = MediationAdSlot.Builder()
            .setRewardName(rewardScene ?: "reward")
            .setRewardAmount(1)
            .setMuted(false)
            .setExtraObject("gromoreExtra", extra)
            .setExtraObject("gromoreExtra", extra)
            .setExtraObject("reward_custom_data", extra)
            .build()
        // The reward name falls back to "reward" when no scene is given, matching the mediation
        // slot.
        val adSlot = AdSlot.Builder()
            .setCodeId(adUnitId)
            .setUserID(CSJAdManager.getRewardUserId())
            .setOrientation(1)
            .setRewardName(rewardScene ?: "reward")
            .setRewardAmount(1)
            .setMediaExtra(extra)
            .setMediationAdSlot(mediationAdSlot)
            .build()

        ttAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                if (loadGeneration != activeLoadGeneration) return
                isLoading = false
                clearLoadTimeout()
                rewardAd = null
                rewardAdCached = false
                CSJAdManager.logAdEvent("reward", position, "load_failed", adUnitId, "$code: ${message.orEmpty()}, ${buildLoadInfoDetail(rewardAd)}")
                dispatchLoadFailed(code, message ?: "Unknown error")
            }

            // The ad is stored here, but the load stays open and the timeout stays armed; the ad
            // becomes ready only when a cached callback arrives.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                if (loadGeneration != activeLoadGeneration) return
                rewardAd = ad
                CSJAdManager.logAdEvent("reward", position, "load_callback", adUnitId, buildLoadInfoDetail(ad))
            }

            override fun onRewardVideoCached() {
                if (loadGeneration != activeLoadGeneration) return
                isLoading = false
                clearLoadTimeout()
                // 无参回调沿用 onRewardVideoAdLoad 已收到的 ad，且实例须 non-null
                val cachedAd = rewardAd
                // If no ad was stored, the flag stays false, but dispatchLoadSuccess still runs. A
                // waiting showAd then re-checks readiness and, finding no ad, starts a new load.
                rewardAdCached = cachedAd != null
                val loadInfo = buildLoadInfoDetail(cachedAd)
                val sdkReady = isSdkAdReady(cachedAd)
                // Mediation reporting not ready is only logged here; the load still counts as a
                // success, and showAd checks readiness again before it shows.
                if (!sdkReady) {
                    CSJAdManager.logAdEvent("reward", position, "cached_not_ready", adUnitId, loadInfo)
                }
                CSJAdManager.logAdEvent("reward", position, "loaded", adUnitId, loadInfo)
                dispatchLoadSuccess()
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                if (loadGeneration != activeLoadGeneration) return
                // This overload prefers the ad it is passed and keeps the one from
                // onRewardVideoAdLoad when the argument is null.
                if (ad != null) rewardAd = ad
                isLoading = false
                clearLoadTimeout()
                val cachedAd = rewardAd
                rewardAdCached = cachedAd != null
                val loadInfo = buildLoadInfoDetail(cachedAd)
                val sdkReady = isSdkAdReady(cachedAd)
                if (!sdkReady) {
                    CSJAdManager.logAdEvent("reward", position, "cached_not_ready", adUnitId, loadInfo)
                }
                CSJAdManager.logAdEvent("reward", position, "loaded", adUnitId, loadInfo)
                dispatchLoadSuccess()
            }
        })
    }

    /**
     * 显示广告；未就绪时先加载，加载成功后再展示。
     */
    fun showAd(activity: Activity, callback: RewardAdCallback) {
        // Everything runs on the main thread, so the invalid-activity error and any show exception
        // reach the callback synchronously there.
        runOnMain {
            syncAdSdkFromConfig()
            if (activity.isFinishing || activity.isDestroyed) {
                callback.onAdError(-1, "Activity is not valid")
                return@runOnMain
            }

            val ad = rewardAd
            // With nothing cached, the wrapper loads first and calls showAd again on success; only
            // a load failure is forwarded, because the wrapper never shows anything. For example,
            // an empty cache leads to loadAd, then onRewardVideoCached, then onAdLoaded, and the
            // second showAd sees isAdReady true.
            if (ad == null || !isAdReady()) {
                loadAd(object : RewardAdCallback {
                    override fun onAdLoaded() { showAd(activity, callback) }
                    override fun onAdLoadFailed(code: Int, msg: String) { callback.onAdLoadFailed(code, msg) }
                    override fun onAdShow() {}
                    override fun onAdClose() {}
                    override fun onAdError(code: Int, msg: String) {}
                    override fun onRewardVerify(verified: Boolean) {}
                })
                return@runOnMain
            }
            // A cached ad that mediation reports as not ready is discarded and reloaded, using the
            // same re-entry.
            if (!isSdkAdReady(ad)) {
                buildLoadInfoDetail(ad)
                rewardAd = null
                rewardAdCached = false
                loadAd(object : RewardAdCallback {
                    override fun onAdLoaded() { showAd(activity, callback) }
                    override fun onAdLoadFailed(code: Int, msg: String) { callback.onAdLoadFailed(code, msg) }
                    override fun onAdShow() {}
                    override fun onAdClose() {}
                    override fun onAdError(code: Int, msg: String) {}
                    override fun onRewardVerify(verified: Boolean) {}
                })
                return@runOnMain
            }

            // The unit id is resolved at show time and used only for event logging, with an empty
            // string when it is absent.
            val currentAdUnitId = CSJAdManager.getRewardAdUnitId(position, position == "preload") ?: ""
            // 收敛 onRewardArrived / onRewardVerify 与服务端结算的竞态，保证业务侧 onRewardVerify 仅一次。
            var rewardSettlementInFlight = false
            // Both flags are local to one showAd call and captured by its listener, so each shown
            // ad keeps its own pair.
            var rewardCallbackDispatched = false
            ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                    val rewardTransId = extraInfo?.getString("transId")
                    val detail = "valid=$isRewardValid,type=$rewardType"
                    if (rewardScene.isNullOrBlank()) {
                        CSJAdManager.logAdEvent("reward", position, "reward_arrived", currentAdUnitId, detail, transId = rewardTransId)
                    }
                    // An invalid reward may be logged but triggers neither onRewardPending nor
                    // settlement.
                    if (!isRewardValid) return
                    // 通知业务侧奖励处理中
                    runOnMain { callback.onRewardPending() }
                    settleReward(
                        eventName = "reward_arrived",
                        detail = detail,
                        rewardTransId = rewardTransId,
                    )
                }

                // The verify path settles without a transId, unlike onRewardArrived.
                override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMessage: String?) {
                    val detail = "verify=$rewardVerify"
                    if (rewardScene.isNullOrBlank()) {
                        CSJAdManager.logAdEvent("reward", position, "reward_verify", currentAdUnitId, detail)
                    }
                    if (!rewardVerify) return
                    runOnMain { callback.onRewardPending() }
                    settleReward(
                        eventName = "reward_verify",
                        detail = detail,
                        rewardTransId = null,
                    )
                }

                override fun onAdShow() {
                    showing = true
                    CSJAdManager.logAdEvent("reward", position, "show", currentAdUnitId, buildShowDetail(ad))
                    runOnMain { callback.onAdShow() }
                }

                override fun onAdVideoBarClick() {
                    CSJAdManager.logAdEvent("reward", position, "click", currentAdUnitId)
                }

                // Closing disarms the watchdog and drops the ad, so the next showAd loads a fresh
                // one.
                override fun onAdClose() {
                    showing = false
                    FullscreenAdWatchdog.disarm("reward")
                    CSJAdManager.logAdEvent("reward", position, "close", currentAdUnitId)
                    rewardAd = null
                    rewardAdCached = false
                    runOnMain { callback.onAdClose() }
                }

                override fun onSkippedVideo() {}

                override fun onVideoError() {
                    CSJAdManager.logAdEvent("reward", position, "error", currentAdUnitId, "Video play error")
                    runOnMain { callback.onAdError(-1, "Video play error") }
                }

                override fun onVideoComplete() {
                    CSJAdManager.logAdEvent("reward", position, "complete", currentAdUnitId)
                    runOnMain { callback.onVideoComplete() }
                }

                // Without a scene, the reward goes straight to the caller once. With a scene, a
                // server settlement runs, and it is skipped while one is running or after a grant.
                // If onRewardArrived and onRewardVerify both fire, the second returns at the
                // in-flight check. A settlement that returns null or no grant clears the in-flight
                // flag, so a later callback can try again.
                private fun settleReward(
                    eventName: String,
                    detail: String,
                    rewardTransId: String?,
                ) {
                    // rewardScene 为空时不做服务端结算，直接回调奖励
                    if (rewardScene.isNullOrBlank()) {
                        if (!rewardCallbackDispatched) {
                            rewardCallbackDispatched = true
                            runOnMain { callback.onRewardVerify(true) }
                        }
                        return
                    }
                    if (rewardSettlementInFlight || rewardCallbackDispatched) return
                    rewardSettlementInFlight = true
                    helperScope.launch {
                        val result = com.elrovan.ad.CSJAdManager.settleReward(
                            adType = "reward",
                            position = position,
                            event = eventName,
                            adUnitId = currentAdUnitId,
                            errorMsg = detail,
                            rewardScene = rewardScene,
                            transId = rewardTransId,
                        )
                        rewardSettlementInFlight = false
                        // onRewardVerify is dispatched only for an explicit grant, and the
                        // dispatched flag stops a second grant from reaching the caller.
                        if (result?.rewardGranted == true && !rewardCallbackDispatched) {
                            rewardCallbackDispatched = true
                            runOnMain { callback.onRewardVerify(true) }
                        }
                    }
                }
            })

            // The watchdog is armed before the show call. If showRewardVideoAd throws, the
            // watchdog is disarmed and the state is cleared before the error is reported.
            try {
                FullscreenAdWatchdog.arm("reward", FULLSCREEN_TIMEOUT_MS) {
                    // The watchdog acts only if the ad was shown and never closed. It then clears
                    // the ad and reports -2.
                    if (!showing) return@arm
                    showing = false
                    rewardAd = null
                    rewardAdCached = false
                    CSJAdManager.logAdEvent("reward", position, "timeout", currentAdUnitId, "watchdog_timeout")
                    runOnMain { callback.onAdError(-2, "Reward ad timeout") }
                }
                ad.showRewardVideoAd(activity)
            } catch (e: Throwable) {
                FullscreenAdWatchdog.disarm("reward")
                showing = false
                rewardAd = null
                rewardAdCached = false
                callback.onAdError(-1, e.message ?: "showRewardVideoAd failed")
            }
        }
    }

    /**
     * 查询广告是否已就绪：须 `rewardAd != null` 且已收到缓存回调（`rewardAdCached`，关闭时清除）。
     */
    fun isAdReady(): Boolean {
        currentAdSdk = 2
        return rewardAd != null && rewardAdCached
    }

    /**
     * Bumping the generation makes the listener of any in-flight request ignore its callbacks.
     * Queued callbacks are dropped without notice, and cancelling helperScope stops pending
     * settlements and cancels any coroutine launched in it later.
     */
    fun destroy() {
        showing = false
        clearLoadTimeout()
        pendingLoadCallbacks.clear()
        isLoading = false
        activeLoadGeneration++
        rewardAd = null
        rewardAdCached = false
        currentAdSdk = 2
        helperScope.cancel()
    }

    private fun syncAdSdkFromConfig() {
        currentAdSdk = 2
    }

    /**
     * The list is copied and cleared before dispatch, so a callback that loads again, as showAd's
     * wrapper can, queues into a fresh list instead of the one being iterated.
     */
    private fun dispatchLoadSuccess() {
        val callbacks = pendingLoadCallbacks.toList()
        pendingLoadCallbacks.clear()
        callbacks.forEach { cb -> runOnMain { cb.onAdLoaded() } }
    }

    private fun dispatchLoadFailed(code: Int, msg: String) {
        val callbacks = pendingLoadCallbacks.toList()
        pendingLoadCallbacks.clear()
        callbacks.forEach { cb -> runOnMain { cb.onAdLoadFailed(code, msg) } }
    }

    private fun clearLoadTimeout() {
        loadTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        loadTimeoutRunnable = null
    }

    /**
     * SDK calls are wrapped in runCatching, so a null ad, a throwing call or empty info all yield
     * "loadInfo=empty". Two entries are joined as "adn=...,rit=... | adn=...".
     */
    private fun buildLoadInfoDetail(ad: TTRewardVideoAd?): String {
        val infos = runCatching { ad?.mediationManager?.adLoadInfo }.getOrNull() ?: emptyList()
        if (infos.isEmpty()) return "loadInfo=empty"
        return infos.joinToString(separator = " | ") {
            "adn=${it.adnName ?: "unknown"},rit=${it.mediationRit.orEmpty()},type=${it.adType.orEmpty()},err=${it.errCode},msg=${it.errMsg.orEmpty()}"
        }
    }

    /**
     * Missing eCPM data is shown as sdk=unknown with empty slot and ecpm fields.
     */
    private fun buildShowDetail(ad: TTRewardVideoAd?): String {
        val ecpm = runCatching { ad?.mediationManager?.showEcpm }.getOrNull()
        return "sdk=${ecpm?.sdkName ?: "unknown"},slot=${ecpm?.slotId.orEmpty()},ecpm=${ecpm?.ecpm.orEmpty()}"
    }

    private fun isSdkAdReady(ad: TTRewardVideoAd?): Boolean {
        if (ad == null) return false
        // A null ad is not ready, but a missing mediation manager, a null isReady or a throwing
        // call all count as ready.
        return runCatching { ad.mediationManager?.isReady != false }.getOrDefault(true)
    }

    /**
     * On the main thread the block runs inline, before the caller's next statement; from other
     * threads it is posted to the main looper.
     */
    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    /**
     * 激励广告回调接口
     */
    interface RewardAdCallback {
        /** 广告加载成功 */
        fun onAdLoaded()

        /** 广告加载失败 */
        fun onAdLoadFailed(code: Int, message: String)

        /** 广告显示 */
        fun onAdShow()

        /** 广告关闭 */
        fun onAdClose()

        /** 广告展示/播放错误 */
        fun onAdError(code: Int, message: String)

        /** 用户获得奖励（已校验） */
        fun onRewardVerify(rewardVerify: Boolean)

        /**
         * 奖励已到达，等待结算确认。
         * 默认空实现。
         */
        fun onRewardPending() {}

        /** 视频播放完成 */
        fun onVideoComplete() {}
    }
}
