/*
 * Builds a cache key from the owner's key, the ranking type and the period, then delegates to
 * fetchWithFallback with 900_000L, this fetcher and a parser, and casts the untyped result to a
 * comic list.
 */
package ads

import com.elrovan.data.model.Comic

/** 漫画排行榜 */
class ComicRankingLoader(private val owner: ComicRepository, private val rankingType: Int, private val period: String) {
    suspend fun load(): Result<List<Comic>> {
        val cacheKey =
            "static_${owner.cacheKey()}_comic_ranking_${rankingType}_$period"
        @Suppress("UNCHECKED_CAST")
        return owner.fetchWithFallback(
            cacheKey, 900_000L,
            "获取漫画排行榜失败", "漫画排行榜解密失败", "漫画排行榜数据为空",
            fetcher = { ComicRankingFetcher(owner, rankingType, period).fetch() },
            parser = ParseFunction(owner, 2)
        ) as Result<List<Comic>>
    }
}
