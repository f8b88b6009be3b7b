/*
 * Fetches home data. On code 0 with data, it caches the JSON form under cacheKey and then returns
 * it. Otherwise it returns a failure with the server message and leaves the cache untouched.
 */
package ads

import com.elrovan.data.model.HomeData

/**
 * 首页编排数据加载器：API → 存缓存
 */
class HomeDataLoader(
    private val repository: DramaRepository,
    private val cacheKey: String
) {
    suspend fun load(): Result<HomeData> {
        // 调用接口
        val resp = repository.apiService.getHomeData()

        return if (resp.code == 0 && resp.data != null) {
            val json = repository.toJson(resp.data)
            repository.cacheManager.put(cacheKey, json)
            Result.success(resp.data)
        } else {
            Result.failure(Exception(resp.message))
        }
    }
}
