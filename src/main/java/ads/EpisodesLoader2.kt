/*
 * Returns the episode list for an id from three sources in order: the cache manager under
 * episodes_<id>, a single zip load through the repository, then the episodes API under
 * RetryHelper. Both network paths write the JSON back to the same key, and a parse failure on the
 * cached copy just falls through to the network.
 */
package ads

import app.retry.RetryHelper
import com.elrovan.data.model.Episode
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope

class EpisodesLoader2(
    private val repository: DramaRepository,
    private val episodeId: Long,
) {
    suspend fun CoroutineScope.invoke(): Result<List<Episode>> {

        // 1. 尝试从缓存中获取剧集列表
        val k = "episodes_$episodeId"

        // The first argument is 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
        repository.cacheManager.get(30 * 60 * 1000L, k)?.let { cached ->
            try {
                val cachedType = object : TypeToken<List<Episode>>() {}.type
                val cachedEpisodes = repository.gson.fromJson<List<Episode>>(cached, cachedType)
                if (cachedEpisodes != null) {
                    return Result.success(cachedEpisodes)
                }
            } catch (e: Exception) {
                e.message
            }
        }

        // 2. 如果缓存不存在或过期，则从网络获取
        return try {
            try {
                // This is a single direct attempt. A null result or an exception falls through to
                // the episodes API under RetryHelper, which uses the same cache key.
                val light = repository.loadEpisodesFromZip(episodeId)
                if (light != null) {

                    // 3. 将从网络获取的剧集列表存入缓存
                    val lightJson = repository.toJson(light)
                    repository.cacheManager.put(k, lightJson)

                    // 4. 返回成功结果
                    return Result.success(light)
                }
                // 5. 如果网络加载失败或结果为空，则通过重试逻辑加载
            } catch (e: Exception) {
                e.message
            }
            RetryHelper.retryWithDefaults {
                val r = repository.apiService.getEpisodes(episodeId)
                // This block returns a Result rather than throwing, so a bad code yields a failure
                // Result; only thrown exceptions reach the outer catch.
                if (r.code == 0 && r.data != null) {
                    repository.cacheManager.put(k, repository.toJson(r.data))
                    Result.success(r.data)
                } else Result.failure(Exception(r.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
