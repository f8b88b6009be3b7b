/*
 * Requests one draw-style feed ad from the ad SDK for a configured position, renders it in express
 * mode, and reports either the rendered view or a failure through DrawAdCallback. preload checks
 * enablement, the unit id and SDK availability before requesting. The load listener stores the ad,
 * attaches a render listener and calls render(); only a successful render sets adView and isReady.
 * destroy() bumps loadGeneration so that a load finishing afterwards is discarded. Each stage is
 * logged through CSJAdManager.logAdEvent with detail strings built from the ad's mediation data.
 */
package com.elrovan.ad

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.elrovan.ElroVanApp

/**
 * position selects both the enablement flag and the ad unit id that CSJAdManager returns.
 */
class DrawFeedAdHelper(
    private val activity: Activity,
    private val position: String = "drama_episode_draw"
) {

    /**
     * onAdLoadFailed gets -1 for failures detected in this class, and the SDK's own code for load
     * or render errors.
     */
    interface DrawAdCallback {
        fun onAdReady(adView: View)
        fun onAdLoadFailed(code: Int, message: String)
    }

    /**
     * Set as soon as a load arrives, before rendering, so it can be non-null while isReady is
     * still false.
     */
    private var feedAd: TTDrawFeedAd? = null
    var adView: View? = null
        private set
    /**
     * Becomes true only when a render succeeds with a non-null view; only destroy() resets it.
     */
    private var isReady: Boolean = false

    /**
     * Advanced by destroy(); a load callback from an earlier generation releases its ad instead.
     */
    private var loadGeneration: Int = 0

    val isAdReady: Boolean
        get() = isReady

    /**
     * 加载穿山甲draw模板信息流广告。
     */
    fun preload(adCallback: DrawAdCallback? = null) {
        // The three guards run in order; each reports -1 and returns before any request is made.
        if (!CSJAdManager.isDrawAdEnabled(position)) {
            ElroVanApp.logEvent(TAG, "draw_not_enabled:$position")
            adCallback?.onAdLoadFailed(-1, "Draw ad not enabled")
            return
        }

        val slotId = CSJAdManager.getDrawAdUnitId(position)
        if (slotId.isNullOrBlank()) {
            ElroVanApp.logEvent(TAG, "draw_unit_missing:$position")
            adCallback?.onAdLoadFailed(-1, "Draw ad unit id is null")
            return
        }

        val adManager = CSJAdManager.getAdManager() ?: run {
            ElroVanApp.logEvent(TAG, "draw_sdk_not_ready:$position")
            adCallback?.onAdLoadFailed(-1, "SDK not initialized")
            return
        }

        val adNative = adManager.createAdNative(activity)
        // Captured before the request so that the load callback can tell whether destroy() ran
        // while the load was in flight.
        val generation = loadGeneration
        CSJAdManager.logAdEvent("draw", position, "request", slotId)

        // The full screen size in pixels is passed as the accepted image size; a 1080x2340 screen
        // asks for 1080x2340.
        val displayMetrics = activity.resources.displayMetrics
        val widthPx = displayMetrics.widthPixels
        val heightPx = displayMetrics.heightPixels

        adNative.loadDrawFeedAd(
            AdSlot.Builder()
                .setCodeId(slotId)
                .setImageAcceptedSize(widthPx, heightPx)
                .setAdCount(1)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(false)
                        .build()
                )
                .build(),
            object : TTAdNative.DrawFeedAdListener {
                override fun onDrawFeedAdLoad(ads: List<TTDrawFeedAd>?) {
                    // This check runs before the generation check, so an empty result still
                    // reports failure even after destroy().
                    if (ads.isNullOrEmpty()) {
                        CSJAdManager.logAdEvent("draw", position, "load_failed", slotId, "Empty ad list")
                        adCallback?.onAdLoadFailed(-1, "Empty ad list")
                        return
                    }

                    // Only the first ad is used, which matches setAdCount(1) in the request.
                    val ad = ads[0]
                    if (generation != loadGeneration) {
                        ad.destroy()
                        return
                    }
                    feedAd = ad
                    val loadInfoDetail = buildLoadInfoDetail(ad)
                    CSJAdManager.logAdEvent("draw", position, "load_callback", slotId, loadInfoDetail)
                    CSJAdManager.logAdEvent("draw", position, "loaded", slotId, loadInfoDetail)
                    // Only express ads are rendered; any other ad is reported as a failure but is
                    // still kept in feedAd.
                    if (ad.mediationManager?.isExpress == true) {
                        ad.setExpressRenderListener(
                            object : MediationExpressRenderListener {
                                override fun onAdClick() {
                                    CSJAdManager.logAdEvent("draw", position, "click", slotId)
                                }

                                override fun onAdShow() {
                                    // Reads the feedAd field rather than the local ad, so after
                                    // destroy() the detail falls back to
                                    // "sdk=unknown,slot=,ecpm=".
                                    val showDetail = buildShowDetail(feedAd)
                                    CSJAdManager.logAdEvent("draw", position, "show", slotId, showDetail)
                                }

                                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                                    CSJAdManager.logAdEvent(
                                        "draw",
                                        position,
                                        "render_failed",
                                        slotId,
                                        "$code: ${msg.orEmpty()}, ${buildLoadInfoDetail(feedAd)}"
                                    )
                                    adCallback?.onAdLoadFailed(code, msg ?: "Render fail")
                                }

                                override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                                    // The view comes from feedAd rather than from the callback's
                                    // view parameter; if destroy() cleared feedAd first, this is
                                    // null and failure is reported.
                                    val loadedAdView = (feedAd as? TTNativeAd)?.getAdView()
                                    if (loadedAdView != null) {
                                        adView = loadedAdView
                                        isReady = true
                                        CSJAdManager.logAdEvent(
                                            "draw",
                                            position,
                                            "render_success",
                                            slotId,
                                            "width=$width,height=$height"
                                        )
                                        adCallback?.onAdReady(loadedAdView)
                                    } else {
                                        adCallback?.onAdLoadFailed(-1, "Render success but getAdView() is null")
                                    }
                                }
                            }
                        )
                        // Called after the listener is attached, so the render outcome reaches it.
                        ad.render()
                    } else {
                        val loadInfoDetail = buildLoadInfoDetail(ad)
                        CSJAdManager.logAdEvent(
                            "draw",
                            position,
                            "load_failed",
                            slotId,
                            "Draw ad is not express, $loadInfoDetail"
                        )
                        adCallback?.onAdLoadFailed(-1, "Draw ad is not express")
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    CSJAdManager.logAdEvent(
                        "draw",
                        position,
                        "load_failed",
                        slotId,
                        "$errorCode: ${errorMsg.orEmpty()}, ${buildLoadInfoDetail(feedAd)}"
                    )
                    adCallback?.onAdLoadFailed(errorCode, errorMsg ?: "Unknown error")
                }
            }
        )
    }

    fun destroy() {
        // Incremented first, so any callback still in flight sees a mismatch and destroys its own
        // ad.
        loadGeneration++
        feedAd?.destroy()
        feedAd = null
        adView = null
        isReady = false
    }

    private fun buildLoadInfoDetail(ad: TTDrawFeedAd?): String {
        // runCatching turns an exception from the mediation manager into null, and orEmpty then
        // makes it an empty list.
        val adLoadInfoList = runCatching { ad?.mediationManager?.adLoadInfo }.getOrNull().orEmpty()
        if (adLoadInfoList.isEmpty()) {
            return "loadInfo=empty"
        }
        // Two load-info entries produce "adn=a,rit=…,type=…,err=0,msg= | adn=b,…", one segment per
        // entry.
        return adLoadInfoList.joinToString(separator = " | ") { info ->
            "adn=${info.adnName ?: "unknown"},rit=${info.mediationRit ?: ""},type=${info.adType ?: ""},err=${info.errCode},msg=${info.errMsg.orEmpty()}"
        }
    }

    private fun buildShowDetail(ad: TTDrawFeedAd?): String {
        // A failed or null lookup leaves every field at its fallback value.
        val showEcpm = runCatching { ad?.mediationManager?.showEcpm }.getOrNull()
        return "sdk=${showEcpm?.sdkName ?: "unknown"},slot=${showEcpm?.slotId ?: ""},ecpm=${showEcpm?.ecpm ?: ""}"
    }

    companion object {
        private const val TAG = "DrawFeedAdHelper"
    }
}
