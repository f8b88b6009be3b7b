/*
 * Fetches a drama page from the API. On code 0 with data, it stores the data as JSON under
 * cacheKey when one is given, then returns it; otherwise it fails with the API message.
 */
package ads

import com.elrovan.data.model.ApiResponse

class DramaListCoroutine(
    private val repository: DramaRepository,
    private val page: Int,
    private val pageSize: Int,
    private val categoryId: Long?,
    private val sort: String?,
    private val keyword: String?,
    private val cacheKey: String?,
) {
    suspend operator fun invoke(): Result<Any> {
        // Exceptions thrown by this call propagate, since nothing here catches them.
        val response: ApiResponse<out Any> = repository.apiService
            .getDramas(page, pageSize, categoryId, keyword = keyword, sort = sort)
        if (response.code == 0 && response.data != null) {
            cacheKey?.let {
                repository.cacheManager.put(it, repository.toJson(response.data))
            }
            return Result.success(response.data)
        } else {
            return Result.failure(Exception(response.message))
        }
    }
}
