/*
 * Resolves a drama detail in three stages: the cache entry under drama_<id>, then the static ZIP
 * detail, then the detail API with retries. A successful ZIP or API stage writes its JSON back to
 * the same key. Errors in the first two stages are swallowed, so the next stage runs.
 */
package ads

import app.retry.RetryHelper
import com.elrovan.data.model.Drama

/** 剧集详情获取：缓存、静态数据、接口 */
class DramaFetcher(private val owner: DramaRepository, private val dramaId: Long) {
    suspend fun fetch(): Result<Drama> {
        // 1. 缓存
        val key = "drama_$dramaId"
        val cached = owner.cacheManager.get(1_800_000L, key)
        if (cached != null) {
            try {
                val drama = owner.gson.fromJson(cached, Drama::class.java)
                if (drama != null) return Result.success(drama)
            } catch (e: Exception) {
                e.message
            }
        }
        // 2. 静态化
        try {
            val drama = owner.getDramaDetailFromZip(dramaId)
            if (drama != null) {
                owner.cacheManager.put(key, owner.toJson(drama))
                return Result.success(drama)
            }
        } catch (e: Exception) {
            e.message
        }
        // 3. API
        return try {
            RetryHelper.retryWithDefaults<Result<Drama>> {
                val apiService = owner.apiService
                val response = apiService.getDramaDetail(dramaId)
                // Only code 0 with non-null data counts as success. Otherwise the server message
                // is wrapped in a failure result rather than thrown.
                if (response.code == 0 && response.data != null) {
                    owner.cacheManager.put(key, owner.gson.toJson(response.data))
                    Result.success(response.data)
                } else {
                    Result.failure(Exception(response.message))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
