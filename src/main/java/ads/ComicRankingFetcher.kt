/*
 * Requests a comic ranking from the static API by type and period.
 */
package ads

/** 从静态接口获取漫画排行榜 */
class ComicRankingFetcher(private val owner: ComicRepository, private val rankingType: Int, private val period: String) {
    suspend fun fetch() = owner.staticApi.getComicRanking(rankingType, period)
}
