/*
 * Requests hot search keywords with the given limit and, on code 0 with non-null data, caches them
 * as JSON under cacheKey, then returns them.
 */
package ads

class HotKeywordsFetcher(private val limit: Int, private val owner: DramaRepository, private val cacheKey: String) {
    suspend operator fun invoke(): Result<List<String>> {
        val r = owner.apiService.getHotKeywords(limit)
        return if (r.code == 0 && r.data != null) {
            owner.cacheManager.put(cacheKey, owner.toJson(r.data))
            Result.success(r.data)
        } else Result.failure(Exception(r.message))
    }
}
