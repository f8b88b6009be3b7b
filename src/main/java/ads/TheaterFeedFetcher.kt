/*
 * Calls the theater feed API for one page. On code 0 with data it caches the JSON under the
 * caller's key and succeeds, and otherwise it fails with the server message.
 */
package ads

import com.elrovan.data.model.PageData
import com.elrovan.data.model.TheaterFeedItem

/**
 * 剧场feed获取与缓存
 * 调用方：TheaterRepository.getTheaterFeed
 */
class TheaterFeedFetcher(private val owner: TheaterRepository, private val pageNo: Int, private val cacheKey: String) {
    suspend fun fetch(): Result<PageData<TheaterFeedItem>> {
        val apiService = owner.apiService
        val response = apiService.getTheaterFeed(pageNo)
        if (response.code == 0 && response.data != null) {
            val json = owner.gson.toJson(response.data)
            owner.cacheManager.put(cacheKey, json)
            return Result.success(response.data)
        }
        return Result.failure(Exception(response.message))
    }
}
