/*
 * Loads a comic detail and its chapter list, preferring the cached ZIP content. A cache entry
 * younger than five minutes is returned as is, and an older one is reused only when
 * hasComicUpdated reports no change. Unparsable entries and entries that throw are removed from
 * the cache. The comic ZIP is then downloaded through RetryHelper, and any error that escapes the
 * retries is recorded and returned as a failure.
 */
package ads

import app.model.FeatureFlags
import app.retry.RetryHelper
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter

/**
 * 漫画详情缓存获取策略
 * 1. 缓存（5分钟内直接返回）
 * 2. 缓存过期时检查线上是否更新
 * 3. 网络请求（重试）
 */
class ComicCacheFetcher(private val owner: ComicRepository, private val comicId: Long) {
    suspend fun fetch(): Result<Pair<Comic, List<ComicChapter>>> {
        // 1. 缓存
        val cache = owner.cache.getComic(comicId)
        if (cache != null) {
            try {
                val comic = cache.detailJson
                val parseResult = owner.parseZipContent(comic, cache.chapterJson)
                // A null parse result means the cached content is unusable, so it is evicted and
                // the network path runs.
                if (parseResult == null) {
                    owner.cache.removeComic(comicId)
                } else {
                    val (detail, chapters) = parseResult

                    // 缓存未过期（5分钟内直接返回）
                    val age = System.currentTimeMillis() - cache.timestamp
                    if (age < 300_000L) {
                        return Result.success(Pair(detail, chapters))
                    }

                    // 缓存已过期，检查线上是否更新
                    if (owner.hasComicUpdated(comicId, detail)) {
                        // 数据已更新，移除缓存，重新从线上获取
                        owner.cache.removeComic(comicId)
                    } else {
                        // 数据未更新，直接使用缓存
                        return Result.success(Pair(detail, chapters))
                    }
                }
            } catch (e: Exception) {
                // 缓存处理出错时丢弃缓存，改从线上获取
                e.message
                owner.cache.removeComic(comicId)
            }
        }

        // 2. 从线上获取
        return try {
            Result.success(RetryHelper.retryWithDefaults { owner.downloadComicZip(comicId) })
        } catch (e: Exception) {
            FeatureFlags.recordError(e)
            Result.failure(e)
        }
    }
}
