/*
 * Requests one 20-item page of a category's comics from the live API and wraps the list with its
 * page count in a Result. A non-zero code, null data or a thrown exception becomes a failure.
 */
package ads

import com.elrovan.data.model.ApiResponse
import com.elrovan.data.model.Comic
import com.elrovan.data.model.PageData

class ComicPageCoroutine(
    private val page: Int,
    private val categoryId: Long,
    private val repository: ComicRepository,
) {
    suspend operator fun invoke(fallbackMessage: String?): Result<Any> {
        return try {
            val messageFilled: ApiResponse<PageData<Comic>> = run {
                val api = repository.api
                // A gender setting of zero or below sends no gender filter (null).
                val gender = repository.settings.userGender.takeIf { it > 0 }
                api.getComics(page = page, size = 20, categoryId = categoryId, gender = gender)
            }

            if (messageFilled.code == 0 && messageFilled.data != null) {
                val total = messageFilled.data.total
                // This is ceiling division: a total of 41 gives (41 + 19) / 20 = 3 pages, and a
                // total of 0 gives 0.
                val totalPages = (total + 20 - 1) / 20
                Result.success(Pair(messageFilled.data.list, totalPages))
            } else {
                Result.failure(Exception(fallbackMessage ?: messageFilled.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
