/*
 * Builds a cache key per rank type and date, then delegates to repository.fetchWithFallback. It
 * passes the static ranking endpoint, a ParseFunction and fixed error texts, and casts the untyped
 * result to a Drama list.
 */
package ads

import com.elrovan.data.model.Drama

/**
 * 漫剧排行榜加载器：缓存键 → API → 解析
 */
class RankingLoader(
    private val repository: ComicRepository,
    private val rankType: Int,
    private val rankDate: String
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun load(): Result<List<Drama>> {
        // For example, rankType 1 and rankDate "x" give static_<repository key>_drama_ranking_1_x,
        // so each type/date pair is cached separately.
        val cacheKey = "static_${repository.cacheKey()}_drama_ranking_${rankType}_${rankDate}"
        // 15 × 60 × 1000 = 900000 ms, which is fifteen minutes.
        val cacheTtl = 15 * 60 * 1000L
        return repository.fetchWithFallback(
            cacheKey = cacheKey,
            cacheTtl = cacheTtl,
            fetchError = "获取漫剧排行榜失败",
            parseError = "漫剧排行榜解密失败",
            emptyError = "漫剧排行榜数据为空",
            fetcher = {
                repository.staticApi.getDramaRanking(rankType, rankDate)
            },
            parser = ParseFunction(repository, 3)
        ) as Result<List<Drama>>
    }
}
