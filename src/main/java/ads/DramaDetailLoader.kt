/*
 * Fetches one drama's details, caches the JSON under cacheKey on success, and otherwise fails with
 * the server message; exceptions from the call are not caught.
 */
package ads

import com.elrovan.data.model.Drama

class DramaDetailLoader(
    private val repository: DramaRepository,
    private val dramaId: Long,
    private val cacheKey: String,
) {
    suspend operator fun invoke(): Result<Drama?> {
        val resp = repository.apiService.getDramaDetail(dramaId)
        if (resp.code == 0 && resp.data != null) {
            repository.cacheManager.put(cacheKey, repository.toJson(resp.data))
            return Result.success(resp.data)
        }
        return Result.failure(Exception(resp.message))
    }
}
