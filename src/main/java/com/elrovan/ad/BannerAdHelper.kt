/*
 * Loads a single banner express ad for a named placement through a mediation ad SDK and hands its
 * view to a caller-supplied callback. loadAd first resets state with destroy(), then checks
 * entitlement, enablement, unit id and SDK readiness before it requests anything, and starts a
 * main-thread timeout. The SDK listener, the timeout and the early checks all report through
 * completeFailure or completeSuccess, and the callbackCompleted flag makes sure only the first
 * outcome reaches the caller. The helper keeps the loaded ad so that destroyAdOnly can release it,
 * and callers should call destroy() when the banner is no longer needed.
 */
package com.elrovan.ad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo
import com.elrovan.ElroVanApp

/**
 * Banner 广告辅助类
 */
class BannerAdHelper(private val context: Context, var position: String = "unknown") {

    companion object {
        private const val TAG = "BannerAdHelper"
        /**
         * The timeout is 5000 ms, so a request with no SDK callback within five seconds is
         * reported as failed.
         */
        private const val LOAD_TIMEOUT_MS = 5000L
    }

    /**
     * Set only once ads arrive; destroyAdOnly destroys it and clears it.
     */
    private var expressAd: TTNativeExpressAd? = null
    private var adView: View? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var timeoutRunnable: Runnable? = null
    private var isLoading = false
    
    // 防止重复回调
    private var callbackCompleted = false

    /**
     * onAdLoaded and onAdLoadFailed are mutually exclusive per load; onAdClosed can still fire
     * later, after a successful load.
     */
    interface BannerAdCallback {
        fun onAdLoaded(view: View)
        fun onAdLoadFailed(code: Int, message: String)
        fun onAdClosed()
    }

    /**
     * 从 TTNativeExpressAd 中提取各 ADN 的加载信息。
     */
    private fun buildLoadInfoDetail(ad: TTNativeExpressAd?): String {
        // Both a null ad and an exception from the mediation manager give an empty list.
        val loadInfoList: List<MediationAdLoadInfo> =
            runCatching { ad?.mediationManager?.adLoadInfo }.getOrNull().orEmpty()
        return if (loadInfoList.isEmpty()) {
            "loadInfo=empty"
        } else {
            // For example, two entries yield "adn=a,rit=1,type=2,err=0,msg= |
            // adn=b,rit=3,type=2,err=5,msg=x".
            loadInfoList.joinToString(separator = " | ") { info ->
                buildString {
                    append("adn=").append(info.adnName ?: "unknown")
                    append(",rit=").append(info.mediationRit ?: "")
                    append(",type=").append(info.adType ?: "")
                    append(",err=").append(info.errCode)
                    append(",msg=").append(info.errMsg ?: "")
                }
            }
        }
    }

    /**
     * With no ad or no eCPM info, this returns "sdk=unknown,slot=,ecpm=".
     */
    private fun buildShowDetail(ad: TTNativeExpressAd?): String {
        val info = runCatching { ad?.mediationManager?.showEcpm }.getOrNull()
        return buildString {
            append("sdk=").append(info?.sdkName ?: "unknown")
            append(",slot=").append(info?.slotId ?: "")
            append(",ecpm=").append(info?.ecpm ?: "")
        }
    }

    /**
     * 加载 Banner 广告
     */
    fun loadAd(
        width: Float = 320f,
        height: Float = 50f,
        callback: BannerAdCallback
    ) {
        // 重置所有状态，确保干净的开始
        destroy()

        // The entitlement skip fails without an app-level log, unlike the three checks that
        // follow.
        if (CSJAdManager.shouldSkipBannerAd(position)) {
            callback.onAdLoadFailed(-1, "Banner ad skipped by entitlement")
            return
        }

        if (!CSJAdManager.isBannerAdEnabled(position)) {
            ElroVanApp.instance.logAdPlacementResolutionFailed("banner_not_enabled:$position")
            callback.onAdLoadFailed(-1, "Banner ad not enabled")
            return
        }

        val unitId = CSJAdManager.getBannerAdUnitId(position)
        if (unitId.isNullOrBlank()) {
            ElroVanApp.instance.logAdPlacementResolutionFailed("banner_unit_missing:$position")
            callback.onAdLoadFailed(-1, "Banner ad unit id is null")
            return
        }

        val adNative = CSJAdManager.getAdNative(context)
        if (adNative == null) {
            ElroVanApp.instance.logAdPlacementResolutionFailed("banner_sdk_not_ready:$position")
            callback.onAdLoadFailed(-1, "SDK not initialized")
            return
        }

        // The flags are reset before the timer is posted, so the runnable sees a fresh request.
        isLoading = true
        callbackCompleted = false

        // 超时检测 (5秒)
        timeoutRunnable = Runnable {
            // completeFailure repeats this check, so a race with an SDK callback still reports
            // only once.
            if (!callbackCompleted) {
                CSJAdManager.logAdEvent("banner", position, "load_failed", unitId, "timeout")
                completeFailure(callback, -1, "Banner ad load timeout")
            }
        }
        // The runnable runs on the main looper; clearTimeout removes it once any outcome
        // completes.
        mainHandler.postDelayed(timeoutRunnable!!, LOAD_TIMEOUT_MS)

        CSJAdManager.logAdEvent("banner", position, "request", unitId)

        val slot = AdSlot.Builder()
            .setCodeId(unitId)
            .setExpressViewAcceptedSize(width, height)
            .build()

        // Each listener path ends in exactly one completeFailure or completeSuccess call.
        adNative.loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, msg: String) {
                CSJAdManager.logAdEvent("banner", position, "load_failed", unitId, "$code: $msg, ${buildLoadInfoDetail(expressAd)}")
                completeFailure(callback, code, msg)
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                if (ads.isNullOrEmpty()) {
                    CSJAdManager.logAdEvent("banner", position, "load_failed", unitId, "Empty ad list")
                    completeFailure(callback, -1, "Empty ad list")
                    return
                }

                // Only the first ad is used; any further ads in the list are ignored.
                val ad = ads[0]
                expressAd = ad

                val loadInfoDetail = buildLoadInfoDetail(ad)
                CSJAdManager.logAdEvent("banner", position, "load_callback", unitId, loadInfoDetail)
                // The same detail is logged under two event names.
                CSJAdManager.logAdEvent("banner", position, "loaded", unitId, loadInfoDetail)

                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        CSJAdManager.logAdEvent("banner", position, "click", unitId)
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        val showDetail = buildShowDetail(ad)
                        CSJAdManager.logAdEvent("banner", position, "show", unitId, showDetail)
                    }

                    // Render failures are only logged; the caller has already received the view by
                    // then, so nothing is reported to it.
                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        CSJAdManager.logAdEvent("banner", position, "render_failed", unitId, "$code: ${msg ?: ""}, ${buildLoadInfoDetail(ad)}")
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        CSJAdManager.logAdEvent("banner", position, "render_success", unitId, "width=$width,height=$height")
                    }
                })

                // When the context is not an Activity, the safe cast passes null.
                ad.setDislikeCallback(context as? Activity, object : TTAdDislike.DislikeInteractionCallback {
                    override fun onCancel() {}
                    // The Int parameter position shadows the helper's position property inside
                    // this method.
                    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                        callback.onAdClosed()
                    }
                    override fun onShow() {}
                })

                // The view is delivered right away rather than after onRenderSuccess.
                val expressView = ad.expressAdView
                if (expressView != null) {
                    adView = expressView
                    completeSuccess(callback, expressView)
                } else {
                    CSJAdManager.logAdEvent("banner", position, "load_failed", unitId, "getExpressAdView returned null, ${buildLoadInfoDetail(ad)}")
                    completeFailure(callback, -1, "getExpressAdView returned null")
                }
            }
        })
    }

    /**
     * 统一失败处理
     */
    private fun completeFailure(callback: BannerAdCallback, code: Int, message: String) {
        // The first outcome among timeout, error and success wins, and later calls return here.
        if (callbackCompleted) return
        callbackCompleted = true
        isLoading = false
        clearTimeout()
        // The caller is notified before the ad is destroyed, so during the callback expressAd may
        // still be set.
        callback.onAdLoadFailed(code, message)
        // 失败后销毁广告
        destroyAdOnly()
    }

    /**
     * 统一成功处理
     */
    private fun completeSuccess(callback: BannerAdCallback, view: View) {
        if (callbackCompleted) return
        callbackCompleted = true
        isLoading = false
        clearTimeout()
        callback.onAdLoaded(view)
    }

    /**
     * Clearing the reference as well lets a repeated call do nothing.
     */
    private fun clearTimeout() {
        timeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        timeoutRunnable = null
    }

    /**
     * 仅销毁资源，不改动状态
     */
    private fun destroyAdOnly() {
        // The callback flags are left unchanged, so completeFailure can use this without reopening
        // a finished request.
        expressAd?.destroy()
        expressAd = null
        adView = null
    }

    /**
     * 完全销毁并重置状态
     */
    fun destroy() {
        // loadAd calls this first, so one helper instance can be reused for a fresh request.
        clearTimeout()
        isLoading = false
        callbackCompleted = false
        destroyAdOnly()
    }
}
