/*
 * Counts played episodes and keeps at most one Draw feed ad helper for the episode position.
 * shouldShowAd compares the counter with the strategy interval. onAdDismissed zeroes the counter,
 * drops the helper and forces a new preload, so the next ad loads while episodes play. An unforced
 * preload is skipped while a ready ad exists or within eight seconds of the last attempt.
 */
package com.elrovan.ad

import android.app.Activity
import android.view.View

/**
 * 短剧剧集间 Draw 信息流广告管理器
 *
 * 通过 DrawFeedAdHelper 预加载广告，按广告策略中的集数间隔决定是否展示，
 * 非强制预加载带冷却时间。
 */
object DrawAdManager {

    private const val TAG = "DrawAdManager"
    private const val POSITION = "drama_episode_draw"

    private var helper: DrawFeedAdHelper? = null
    private var episodesSinceLastAd = 0
    private var lastPreloadAt = 0L

    private const val PRELOAD_COOLDOWN_MS = 8_000L

    fun getAdView(): View? = helper?.adView
    fun isAdReady(): Boolean = helper?.isAdReady == true

    fun shouldShowAd(): Boolean {
        // Falls back to 3 when no strategy is loaded. With interval 3, the ad becomes due after
        // the third onEpisodePlayed call.
        val interval = CSJAdManager.strategy.value?.episodeAdInterval ?: 3
        return episodesSinceLastAd >= interval
    }

    fun onEpisodePlayed() {
        episodesSinceLastAd++
    }

    fun onAdDismissed(activity: Activity) {
        episodesSinceLastAd = 0
        helper?.destroy()
        helper = null
        preload(activity, force = true)
    }

    fun preload(activity: Activity, force: Boolean = false) {
        if (!CSJAdManager.isDrawAdEnabled(POSITION)) {
            return
        }
        if (helper?.isAdReady == true) return

        val now = System.currentTimeMillis()
        if (!force && now - lastPreloadAt < PRELOAD_COOLDOWN_MS) return
        // The stamp is set before loading, so a failed load still starts the cooldown.
        lastPreloadAt = now

        // A helper that is still loading, and so not ready, is destroyed before it is replaced.
        helper?.destroy()
        helper = DrawFeedAdHelper(activity, POSITION).also { h ->
            h.preload(object : DrawFeedAdHelper.DrawAdCallback {
                // The callbacks do nothing; readiness is read later through isAdReady and
                // getAdView.
                override fun onAdReady(view: View) {}
                override fun onAdLoadFailed(errorCode: Int, msg: String) {}
            })
        }
    }

    fun resetCounter() {
        episodesSinceLastAd = 0
        // Clearing the stamp lets the next unforced preload run at once.
        lastPreloadAt = 0L
    }

    fun destroy() {
        helper?.destroy()
        helper = null
        episodesSinceLastAd = 0
    }
}
