/*
 * Loads a splash ad for a named placement through the CSJ SDK and attaches it to a caller's
 * container. loadAd checks that the placement is enabled and has a unit ID, then arms a
 * main-thread timeout. It treats render success, not load success, as ready and stores the ad in
 * splashAd. showAd installs a listener on that ad and attaches its view, and closing the ad clears
 * splashAd. A token, bumped by each new load, by the timeout and by destroy, makes callbacks from
 * older loads do nothing.
 */
package com.elrovan.ad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.elrovan.ElroVanApp


class SplashAdHelper(var position: String = "splash") {

    /**
     * Set only by the secondary constructor; while it is null, show() has nothing to load into.
     */
    private var host: Pair<Activity, ViewGroup>? = null

    /** Shows its ad in [container] of [activity] through [show]. */
    constructor(activity: Activity, container: ViewGroup) : this() {
        host = activity to container
    }

    /** Loads, then shows the ad in the host container; [onDone] runs once, when it is dismissed or fails. */
    fun show(onDone: () -> Unit) {
        // Without a host, onDone runs at once and nothing is loaded.
        val (activity, container) = host ?: return onDone()
        // A load failure, an attach failure reported by showAd and a dismiss can each call finish,
        // but this flag lets onDone run only on the first.
        var done = false
        loadAd(activity, callback = object : SplashAdCallback {
            fun finish() { if (!done) { done = true; onDone() } }
            // Passing this object as showAd's callback routes attach failures and the ad's close
            // back into finish.
            override fun onAdLoaded() = showAd(activity, container, this)
            override fun onAdLoadFailed(code: Int, message: String) = finish()
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdDismiss() = finish()
        })
    }

    companion object {
        private const val TAG = "SplashAdHelper"
        /**
         * Default in milliseconds, used both for the main-thread timeout and as the SDK's own load
         * timeout.
         */
        private const val SPLASH_TIMEOUT = 3000 // 3 seconds timeout
    }

    internal var splashAd: CSJSplashAd? = null
    internal var isLoading = false
    private val mainHandler = Handler(Looper.getMainLooper())
    private var loadTimeoutRunnable: Runnable? = null
    /**
     * Each listener compares the value it captured with this one, so only the newest live load can
     * change state or reach its callback.
     */
    internal var activeLoadToken: Int = 0

    interface SplashAdCallback {
        fun onAdLoaded()
        fun onAdLoadFailed(code: Int, message: String)
        fun onAdShow()
        fun onAdClick()
        fun onAdDismiss()
    }

    /**
     * Load splash ad.
     *
     * @param context Context used to obtain the ad loader
     * @param timeout Timeout in milliseconds (default 3000ms)
     * @param callback Callback for ad events
     */
    fun loadAd(context: Context? = null, timeout: Int = SPLASH_TIMEOUT, callback: SplashAdCallback? = null) {
        val manager = CSJAdManager

        if (!manager.isSplashAdEnabled(position)) {
            val detailMessage = "splash_not_enabled:$position"
            ElroVanApp.instance.logPlacementEvent(
                eventType = "splash",
                adType = TAG,
                status = detailMessage
            )
            callback?.onAdLoadFailed(-1, "Splash ad not enabled")
            return
        }

        // Get splash ad unit ID
        val adUnitId = manager.getSplashAdUnitId(position)
        if (adUnitId.isNullOrBlank()) {
            val detailMessage = "splash_unit_missing:$position"
            ElroVanApp.instance.logPlacementEvent(
                eventType = "splash",
                adType = TAG,
                status = detailMessage
            )
            callback?.onAdLoadFailed(-1, "Ad unit id is null")
            return
        }
        // The enabled and unit checks above still report failures, but while a load is in flight
        // this call returns and its callback gets no event.
        if (isLoading) return

        isLoading = true
        val loadToken = ++activeLoadToken
        // Removes any earlier timeout so it cannot fire against this load.
        clearLoadTimeout()

        val timeoutRunnable = Runnable {
            if (loadToken != activeLoadToken || !isLoading) return@Runnable
            // Bumping the token makes later SDK callbacks for this load no-ops; with a 3000 ms
            // timeout, a render success arriving at 3200 ms is ignored.
            activeLoadToken++
            isLoading = false
            splashAd = null
            callback?.onAdLoadFailed(-1, "Splash ad load timeout")
        }
        mainHandler.postDelayed(timeoutRunnable, timeout.toLong())
        loadTimeoutRunnable = timeoutRunnable

        // Get ad native
        val adNative = manager.getAdNative(context)
        if (adNative == null) {
            // The timeout is already armed, so it is removed before the failure is reported.
            clearLoadTimeout()
            isLoading = false
            val detailMessage = "splash_sdk_not_ready:$position"
            ElroVanApp.instance.logPlacementEvent(
                eventType = "splash",
                adType = TAG,
                status = detailMessage
            )
            callback?.onAdLoadFailed(-1, "SDK not initialized")
            return
        }

        manager.logAdEvent("splash", position, "request", adUnitId)

        // Get screen size
        val application = manager.application
        // Without an application, a new DisplayMetrics gives a 0 by 0 accepted image size.
        val displayMetrics = application?.resources?.displayMetrics ?: DisplayMetrics()
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // Build ad slot
        val adSlot = AdSlot.Builder()
            .setCodeId(adUnitId)
            .setImageAcceptedSize(screenWidth, screenHeight)
            .build()

        // Load ad
        adNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadFail(adError: CSJAdError?) {
                if (loadToken != activeLoadToken) return
                clearLoadTimeout()
                isLoading = false
                manager.logAdEvent(
                    "splash",
                    position,
                    "load_failed",
                    adUnitId,
                    "${adError?.code}: ${adError?.msg ?: ""}, ${buildLoadInfoDetail(splashAd)}"
                )
                callback?.onAdLoadFailed(adError?.code ?: -1, adError?.msg ?: "Unknown error")
            }

            // Neither the timeout nor isLoading is cleared here, because the ad counts as ready
            // only after render success, so the timeout also covers rendering.
            override fun onSplashLoadSuccess(splashAd: CSJSplashAd?) {
                if (loadToken != activeLoadToken) return
                manager.logAdEvent(
                    "splash",
                    position,
                    "load_callback",
                    adUnitId,
                    buildLoadInfoDetail(splashAd)
                )
                // Wait for render success
            }

            override fun onSplashRenderFail(splashAd: CSJSplashAd?, adError: CSJAdError?) {
                if (loadToken != activeLoadToken) return
                clearLoadTimeout()
                isLoading = false
                manager.logAdEvent(
                    "splash",
                    position,
                    "render_failed",
                    adUnitId,
                    "${adError?.code}: ${adError?.msg ?: ""}, ${buildLoadInfoDetail(splashAd)}"
                )
                callback?.onAdLoadFailed(adError?.code ?: -1, adError?.msg ?: "Render fail")
            }

            override fun onSplashRenderSuccess(splashAd: CSJSplashAd?) {
                if (loadToken != activeLoadToken) return
                clearLoadTimeout()
                val loadInfoDetail = buildLoadInfoDetail(splashAd)
                // Stored before onAdLoaded so that showAd, which may be called from it, finds the
                // ad.
                this@SplashAdHelper.splashAd = splashAd
                isLoading = false
                manager.logAdEvent("splash", position, "loaded", adUnitId, loadInfoDetail)

                callback?.onAdLoaded()
            }
        }, timeout)
    }

    /**
     * Joins each mediation load attempt as adn, rit, type, err and msg fields, separated by " | ";
     * a null ad, no entries or an exception gives "loadInfo=empty".
     */
    private fun buildLoadInfoDetail(splashAd: CSJSplashAd?): String {
        val loadInfoList = runCatching { splashAd?.mediationManager?.adLoadInfo }
            .getOrNull().orEmpty()
        if (loadInfoList.isEmpty()) return "loadInfo=empty"
        return loadInfoList.joinToString(" | ") { loadInfo ->
            val adn = loadInfo.adnName ?: "unknown"
            val rit = loadInfo.mediationRit ?: ""
            val type = loadInfo.adType ?: ""
            "adn=$adn,rit=$rit,type=$type,err=${loadInfo.errCode},msg=${loadInfo.errMsg ?: ""}"
        }
    }

    private fun buildShowDetail(splashAd: CSJSplashAd?): String {
        // With no eCPM info every field falls back, giving "sdk=unknown,slot=,ecpm=".
        val ecpmInfo = runCatching { splashAd?.mediationManager?.showEcpm }.getOrNull()
        val adn = ecpmInfo?.sdkName ?: "unknown"
        val slot = ecpmInfo?.slotId ?: ""
        val ecpm = ecpmInfo?.ecpm ?: ""
        return "sdk=$adn,slot=$slot,ecpm=$ecpm"
    }

    private fun clearLoadTimeout() {
        loadTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        loadTimeoutRunnable = null
    }

    fun isAdReady(): Boolean {
        // True only after a render success and before the ad is closed or destroy runs.
        return splashAd != null
    }

    fun showAd(activity: Activity, container: ViewGroup, callback: SplashAdCallback) {
        // Problems are reported through onAdLoadFailed, so a caller such as show() still reaches
        // its completion path.
        if (activity.isFinishing || activity.isDestroyed) {
            callback.onAdLoadFailed(-1, "Activity is not valid")
            return
        }

        val ad = splashAd
        if (ad != null) {
            val adUnitId = CSJAdManager.getSplashAdUnitId(position) ?: ""
            ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                override fun onSplashAdShow(splashAd: CSJSplashAd) {
                    val showDetail = buildShowDetail(ad)
                    CSJAdManager.logAdEvent("splash", position, "show", adUnitId, showDetail)
                    callback.onAdShow()
                }

                override fun onSplashAdClick(splashAd: CSJSplashAd) {
                    CSJAdManager.logAdEvent("splash", position, "click", adUnitId)
                    callback.onAdClick()
                }

                override fun onSplashAdClose(splashAd: CSJSplashAd, closeType: Int) {
                    CSJAdManager.logAdEvent("splash", position, "close", adUnitId)
                    // After a close, isAdReady is false and a later showAd reports "No ad loaded".
                    this@SplashAdHelper.splashAd = null
                    callback.onAdDismiss()
                }
            })

            // Show ad by attaching pre-created splash view into provided container
            try {
                // Drops any earlier children so the container holds only the splash view.
                container.removeAllViews()
                ad.showSplashView(container)
            } catch (e: Throwable) {
                callback.onAdLoadFailed(-1, e.message ?: "Attach splashView failed")
            }
        } else {
            callback.onAdLoadFailed(-1, "No ad loaded")
        }
    }

    fun destroy() {
        // Invalidates the in-flight load, so its pending SDK callbacks and timeout do nothing.
        activeLoadToken++
        clearLoadTimeout()
        isLoading = false
        splashAd = null
    }
}
