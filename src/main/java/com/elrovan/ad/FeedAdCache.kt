/*
 * Keeps at most one preloaded feed ad view per position string, so a screen can show an ad that
 * loaded earlier. preload creates a FeedAdHelper, marks the entry loading and arms a main-thread
 * timeout; the load callbacks then fill or release the entry. getCachedView reads the entry and
 * drops it when the position is disabled, skipped or older than thirty minutes. Each change is
 * mirrored into cacheSignals as a map from position to loadTime. The entries map is a plain
 * mutable map with no locking.
 */
package com.elrovan.ad

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object FeedAdCache {
    /**
     * A loadTime of 0 means no view has finished loading. loadGuard holds the pending timeout so
     * it can be cancelled.
     */
    data class CacheEntry(
        var view: View? = null,
        var helper: FeedAdHelper? = null,
        var loadTime: Long = 0L,
        var isLoading: Boolean = false,
        var loadGuard: Runnable? = null,
    )

    private const val TAG = "FeedAdCache"
    private val cacheEntries = mutableMapOf<String, CacheEntry>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private const val MAX_CACHE_MS = 30 * 60 * 1000L // 30 minutes
    private const val LOAD_GUARD_TIMEOUT_MS = 15_000L

    /** 信号：缓存条目变化 — 值为 loadTime 映射 */
    private val _cacheSignals = MutableStateFlow<Map<String, Long>>(emptyMap())
    val cacheSignals: StateFlow<Map<String, Long>> = _cacheSignals.asStateFlow()

    fun getCachedView(position: String): View? {
        if (!CSJAdManager.isFeedAdEnabled(position)) {
            invalidate(position)
            return null
        }
        if (CSJAdManager.shouldSkipFeedAd(position)) {
            invalidate(position)
            return null
        }
        val entry = cacheEntries[position] ?: return null
        // During a reload the entry may still hold an earlier view, and it is returned without any
        // age check.
        if (entry.isLoading) {
            return entry.view
        }
        // A view loaded at time T is dropped on the first read after T + 1,800,000 ms.
        if (entry.loadTime > 0 && System.currentTimeMillis() - entry.loadTime > MAX_CACHE_MS) {
            invalidate(position)
            return null
        }
        return entry.view
    }

    fun preload(context: Context, position: String) {
        if (!CSJAdManager.isFeedAdEnabled(position)) {
            invalidate(position)
            return
        }
        val entry = cacheEntries.getOrPut(position) { CacheEntry() }

        // A fresh view or an in-flight load makes a second request a no-op.
        if (entry.view != null && System.currentTimeMillis() - entry.loadTime < MAX_CACHE_MS) return
        if (entry.isLoading) return

        // Any earlier helper is destroyed before a new one replaces it.
        entry.helper?.destroy()
        entry.helper = FeedAdHelper(context, position)
        entry.isLoading = true
        clearLoadGuard(entry)
        // Resets the entry if the ad has not finished loading within the timeout
        entry.loadGuard = Runnable {
            // The guard does nothing if a callback already cleared isLoading.
            if (!entry.isLoading) return@Runnable
            entry.isLoading = false
            val helper = entry.helper
            if (helper != null) {
                helper.destroy()
            }
            entry.helper = null
            entry.view = null
            entry.loadTime = 0
            _cacheSignals.value = _cacheSignals.value.toMutableMap().apply { remove(position) }
        }.also {
            mainHandler.postDelayed(it, LOAD_GUARD_TIMEOUT_MS)
        }

        val screenWidth = context.resources.displayMetrics.widthPixels
        val density = context.resources.displayMetrics.density
        // A screen 1080 px wide at density 3 gives 360 − 32 = 328 dp.
        val widthDp = screenWidth / density - 32f
        entry.helper?.loadAd(widthDp, 0f, object : FeedAdHelper.FeedAdCallback {
            override fun onAdLoaded(view: View) {
                clearLoadGuard(entry)
                entry.view = view
                entry.loadTime = System.currentTimeMillis()
                entry.isLoading = false
                _cacheSignals.value = _cacheSignals.value.toMutableMap().apply { put(position, entry.loadTime) }
            }
            override fun onAdLoadFailed(code: Int, msg: String?) {
                clearLoadGuard(entry)
                // Failure keeps any earlier view and loadTime, so an older ad can still be served
                // until it expires.
                entry.isLoading = false
            }
            override fun onAdClosed() {
                invalidate(position)
            }
        })
    }

    /**
     * A null position tears down every entry and empties the signal map.
     */
    fun invalidate(position: String? = null) {
        if (position != null) {
            cacheEntries.remove(position)?.apply {
                clearLoadGuard(this)
                helper?.destroy()
            }
            _cacheSignals.value = _cacheSignals.value.toMutableMap().apply { remove(position) }
        } else {
            cacheEntries.values.forEach {
                clearLoadGuard(it)
                it.helper?.destroy()
            }
            cacheEntries.clear()
            _cacheSignals.value = emptyMap()
        }
    }

    private fun clearLoadGuard(entry: CacheEntry) {
        entry.loadGuard?.let { mainHandler.removeCallbacks(it) }
        entry.loadGuard = null
    }
}
