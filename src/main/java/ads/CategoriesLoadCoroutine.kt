/*
 * Loads the comic category list by handing repository.fetchWithCache a cache key, a static
 * fetcher, a category parser (kind 0), a non-empty list check and a live-API fallback. The
 * fallback succeeds only when the API code is 0 and the list is non-empty. Otherwise it fails with
 * the supplied message, or the API message when none is given, and it returns thrown exceptions as
 * failures.
 */
package ads

import com.elrovan.data.model.ApiResponse
import com.elrovan.data.model.ComicCategory
import kotlinx.coroutines.CoroutineScope

class CategoriesLoadCoroutine(
    private val repository: ComicRepository,
) {

    suspend operator fun CoroutineScope.invoke(): Result<Any> {
        val cacheKey: String = "static_${repository.cacheKey()}_categories"
        val fetcher = StaticCategoriesFetcher(repository)
        val parser = ParseFunction(repository, 0)
        val validator = NonEmptyFilter.listFilter
        val fallback: suspend (String?) -> Result<Any> = { fallbackMessage ->
            try {
                val response: ApiResponse<List<ComicCategory>> = repository.api.getComicCategories()
                if (response.code == 0 && !response.data.isNullOrEmpty()) {
                    Result.success(response.data)
                } else {
                    Result.failure(Exception(fallbackMessage ?: response.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

        // The TTL is 60 × 60 × 1000 = 3,600,000 ms, which is one hour.
        val result: Result<Any> = repository.fetchWithCache(
            cacheKey = cacheKey,
            ttlMs = 60 * 60 * 1000L,
            fallbackErrorMessage = "获取分类列表失败，回退接口",
            decryptErrorLogMessage = "分类列表解密失败",
            emptyDataLogMessage = "分类列表数据为空",
            staticFetcher = fetcher::invoke,
            parser = parser,
            validator = validator,
            fallback = fallback,
        )

        return result
    }
}
