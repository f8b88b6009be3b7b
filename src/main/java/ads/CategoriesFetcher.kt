/*
 * Requests categories from the drama API and, on code 0 with non-null data, caches them as JSON
 * under cacheKey before returning them.
 */
package ads

import com.elrovan.data.model.Category

class CategoriesFetcher(private val owner: DramaRepository, private val cacheKey: String) {
    suspend operator fun invoke(): Result<List<Category>> {
        val r = owner.apiService.getCategories()
        return if (r.code == 0 && r.data != null) {
            owner.cacheManager.put(cacheKey, owner.toJson(r.data))
            Result.success(r.data)
        } else Result.failure(Exception(r.message))
    }
}
