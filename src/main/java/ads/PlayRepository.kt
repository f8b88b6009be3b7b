/*
 * Serves paged theater feed data and reports playback progress. The feed comes from the cache key
 * theater_feed_<page> when that entry exists and parses. Otherwise TheaterFeedFetcher runs under
 * RetryHelper and writes to that key, and any exception becomes a failure.
 */
package ads

import app.cache.MmkvCache
import com.elrovan.data.api.ApiService
import app.retry.RetryHelper
import com.elrovan.data.model.PageData
import com.elrovan.data.model.TheaterFeedItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** 播放业务 Repository：剧场 Feed、进度上报 */
class TheaterRepository(val apiService: ApiService, val cacheManager: MmkvCache, val gson: Gson) {
    suspend fun getTheaterFeed(page: Int): Result<PageData<TheaterFeedItem>> {
        // 1. 缓存
        val key = "theater_feed_$page"
        val cached = cacheManager.get(300_000L, key)
        if (cached != null) {
            try {
                // The TypeToken subclass keeps PageData's generic argument so Gson can rebuild the
                // feed items.
                val type = object : TypeToken<PageData<TheaterFeedItem>>() {}.type
                val data = gson.fromJson<PageData<TheaterFeedItem>>(cached, type)
                if (data != null) return Result.success(data)
            } catch (e: Exception) {
                e.message
            }
        }
        // 2. API
        return try {
            RetryHelper.retryWithDefaults { TheaterFeedFetcher(this, page, key).fetch() }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Sends episode_id and progress as a map body. The response is not returned and exceptions are
     * caught, so callers learn nothing of failures.
     */
    suspend fun reportProgress(episodeId: Long, progress: Int) {
        try {
            val body = mapOf("episode_id" to episodeId, "progress" to progress)
            val response = apiService.reportProgress(body)
            response.code
            response.message
        } catch (e: Exception) {
            e.message
        }
    }
}
