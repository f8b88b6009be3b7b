/*
 * Loads a single express feed ad for a placement and hands its rendered view to a caller-supplied
 * callback. loadAd first tears down earlier state, then checks entitlement, enablement, unit id
 * and SDK readiness before arming a main-thread timeout and requesting one ad. Success, failure
 * and timeout all go through the completion helpers, where the callbackCompleted flag lets only
 * the first of them reach the callback. Ads that are not express are rejected. The owner calls
 * destroy to release the held ad.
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
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.elrovan.ElroVanApp

/**
 * position is the key passed to every CSJAdManager lookup and event log. Because it is a var, a
 * new value takes effect on the next loadAd.
 */
class FeedAdHelper(
    private val context: Context,
    var position: String = "unknown"
) {

    companion object {
        private const val TAG = "FeedAdHelper"
        /**
         * Measured from the moment the request is posted. If no success or failure has arrived by
         * then, the load is reported as failed with code -1.
         */
        private const val LOAD_TIMEOUT_MS = 12_000L
    }

    interface FeedAdCallback {
        fun onAdLoaded(view: View)
        fun onAdLoadFailed(code: Int, msg: String?)
        /**
         * Fired from the dislike callback when the user selects an option, separately from any
         * load outcome.
         */
        fun onAdClosed()
    }

    private var feedAd: TTFeedAd? = null
    private var isLoading = false
    private val mainHandler = Handler(Looper.getMainLooper())
    private var timeoutRunnable: Runnable? = null
    /**
     * This flag is set by the first completion. Later render, error or timeout events then return
     * without calling the callback again.
     */
    private var callbackCompleted = false

    private fun buildLoadInfoDetail(ad: TTFeedAd?): String {
        // Exceptions from the SDK are swallowed and null is treated as empty. With two entries the
        // result is "adn=A,rit=...,... | adn=B,...". A missing adn becomes "unknown" and other
        // nulls become empty strings.
        val infoList = runCatching { ad?.mediationManager?.adLoadInfo }.getOrNull().orEmpty()
        if (infoList.isEmpty()) {
            return "loadInfo=empty"
        }
        return infoList.joinToString(separator = " | ") { info ->
            "adn=${info.adnName ?: "unknown"},rit=${info.mediationRit ?: ""},type=${info.adType ?: ""},err=${info.errCode},msg=${info.errMsg ?: ""}"
        }
    }

    private fun buildShowDetail(ad: TTFeedAd?): String {
        // Any of the three fields can be missing, for example when no ECPM is available. It then
        // prints as "unknown" or as an empty value.
        val ecpm = runCatching { ad?.mediationManager?.showEcpm }.getOrNull()
        return "sdk=${ecpm?.sdkName ?: "unknown"},slot=${ecpm?.slotId ?: ""},ecpm=${ecpm?.ecpm ?: ""}"
    }

    private fun clearTimeout() {
        timeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        timeoutRunnable = null
    }

    /**
     * The callback is notified before the ad is destroyed, so a failed load leaves no ad held.
     */
    private fun completeFailure(callback: FeedAdCallback, code: Int, msg: String?) {
        if (callbackCompleted) return
        callbackCompleted = true
        isLoading = false
        clearTimeout()
        callback.onAdLoadFailed(code, msg)
        destroyAdOnly()
    }

    /**
     * Unlike failure, this keeps feedAd alive, because the view handed to the caller belongs to
     * that ad.
     */
    private fun completeSuccess(callback: FeedAdCallback, view: View) {
        if (callbackCompleted) return
        callbackCompleted = true
        isLoading = false
        clearTimeout()
        callback.onAdLoaded(view)
    }

    private fun destroyAdOnly() {
        feedAd?.destroy()
        feedAd = null
    }

    fun loadAd(expressWidth: Float = 350f, expressHeight: Float = 0f, callback: FeedAdCallback) {
        // Cancels any pending timeout and destroys the previously held ad before a new request
        // starts.
        destroy()

        // The early exits below call the callback directly. They never arm the timeout or set
        // isLoading.
        if (CSJAdManager.shouldSkipFeedAd(position)) {
            callback.onAdLoadFailed(-1, "Feed ad skipped by entitlement")
            return
        }

        if (!CSJAdManager.isFeedAdEnabled(position)) {
            ElroVanApp.reportEvent(TAG, "feed_not_enabled:$position")
            callback.onAdLoadFailed(-1, "Feed ad not enabled")
            return
        }

        val unitId = CSJAdManager.getFeedAdUnitId(position)
        if (unitId.isNullOrBlank()) {
            ElroVanApp.reportEvent(TAG, "feed_unit_missing:$position")
            callback.onAdLoadFailed(-1, "Feed ad unit id is null")
            return
        }

        val nativeAd = CSJAdManager.getAdNative(context)
        if (nativeAd == null) {
            ElroVanApp.reportEvent(TAG, "feed_sdk_not_ready:$position")
            callback.onAdLoadFailed(-1, "SDK not initialized")
            return
        }

        // Both flags are reset before the timer is armed, so a completion guard left over from a
        // past load cannot block this one.
        isLoading = true
        callbackCompleted = false

        val timeout = Runnable {
            // Covers the case where a completion ran before removeCallbacks took effect.
            if (callbackCompleted) return@Runnable
            CSJAdManager.logAdEvent("feed", position, "load_failed", unitId, "timeout")
            completeFailure(callback, -1, "Feed ad load timeout")
        }
        timeoutRunnable = timeout
        mainHandler.postDelayed(timeout, LOAD_TIMEOUT_MS)

        CSJAdManager.logAdEvent("feed", position, "request", unitId)

        // Requests exactly one ad. The height defaults to 0 and is passed through to the SDK
        // unchanged.
        val adSlot = AdSlot.Builder()
            .setCodeId(unitId)
            .setExpressViewAcceptedSize(expressWidth, expressHeight)
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .build()
            )
            .build()

        nativeAd.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                CSJAdManager.logAdEvent("feed", position, "load_failed", unitId, "$code: ${message ?: ""}, ${buildLoadInfoDetail(feedAd)}")
                completeFailure(callback, code, message ?: "Unknown error")
            }

            override fun onFeedAdLoad(list: MutableList<TTFeedAd>?) {
                if (list.isNullOrEmpty()) {
                    CSJAdManager.logAdEvent("feed", position, "load_failed", unitId, "Empty ad list")
                    completeFailure(callback, -1, "Empty ad list")
                    return
                }

                // Only the first ad is used. It is stored in feedAd so that the render callbacks
                // and destroy can reach it.
                val ad = list[0]
                feedAd = ad
                val loadInfo = buildLoadInfoDetail(ad)
                ad.mediationManager?.isExpress
                CSJAdManager.logAdEvent("feed", position, "load_callback", unitId, loadInfo)
                CSJAdManager.logAdEvent("feed", position, "loaded", unitId, loadInfo)

                // Express ads render asynchronously, and the outcome arrives through the listener
                // set below. Every other kind of ad fails at once.
                if (ad.mediationManager?.isExpress == true) {
                    ad.setExpressRenderListener(object : MediationExpressRenderListener {
                        override fun onAdClick() {
                            CSJAdManager.logAdEvent("feed", position, "click", unitId)
                        }

                        override fun onAdShow() {
                            CSJAdManager.logAdEvent("feed", position, "show", unitId, buildShowDetail(feedAd))
                        }

                        override fun onRenderFail(view: View?, msg: String?, code: Int) {
                            CSJAdManager.logAdEvent("feed", position, "render_failed", unitId, "$code: ${msg ?: ""}, ${buildLoadInfoDetail(feedAd)}")
                            completeFailure(callback, code, msg ?: "Render fail")
                        }

                        override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                            // The view handed to the caller is feedAd's adView, not the view
                            // parameter of this callback.
                            val adView = feedAd?.adView
                            if (adView != null) {
                                CSJAdManager.logAdEvent(
                                    "feed",
                                    position,
                                    "render_success",
                                    unitId,
                                    "width=$width,height=$height"
                                )
                                completeSuccess(callback, adView)
                            } else {
                                completeFailure(callback, -1, "Render success but getAdView() is null")
                            }
                        }
                    })

                    ad.setDislikeCallback(
                        context as? Activity,
                        object : TTAdDislike.DislikeInteractionCallback {
                            // The position parameter here shadows the class property of the same
                            // name.
                            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                                callback.onAdClosed()
                            }
                            override fun onCancel() {}
                            override fun onShow() {}
                        }
                    )

                    // Rendering starts only after both listeners are registered, so their
                    // callbacks are in place before any render result is reported.
                    ad.render()
                } else {
                    CSJAdManager.logAdEvent(
                        "feed",
                        position,
                        "load_failed",
                        unitId,
                        "Self-render feed ad not supported, ${buildLoadInfoDetail(ad)}"
                    )
                    completeFailure(callback, -1, "Self-render feed ad not supported")
                }
            }
        })
    }

    /**
     * Public reset: cancels the timeout, clears both flags and destroys the ad. Any view already
     * delivered from that ad is released along with it.
     */
    fun destroy() {
        clearTimeout()
        isLoading = false
        callbackCompleted = false
        destroyAdOnly()
    }
}
