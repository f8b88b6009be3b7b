/*
 * Each method wraps one ApiService call for cartoon search requests or drama wishes. It uses
 * apiCall when the response data is needed and apiDone when only success matters, so network
 * errors and non-zero codes come back as a failed Result instead of throwing.
 */
package ads

import com.elrovan.data.api.ApiService
import com.elrovan.data.model.FindCartoonRecord
import com.elrovan.data.model.FindCartoonThread

/** Find-cartoon requests and drama wishes: submit, list, thread, reply, delete. */
class FindContentRepository(private val api: ApiService) {

    /**
     * The description is optional: body("title", "X", null) gives {title=X}, while a description
     * "d" also adds content=d; replies send their text under the same content key.
     */
    private fun body(key: String, value: String, description: String?) =
        if (description == null) mapOf(key to value) else mapOf(key to value, "content" to description)

    suspend fun fetchCartoons(): Result<List<FindCartoonRecord>> = apiCall { api.getFindCartoons() }

    suspend fun fetchDramas(): Result<List<FindCartoonRecord>> = apiCall { api.getFindDramas() }

    suspend fun fetchCartoonThread(id: Long): Result<FindCartoonThread> = apiCall { api.getFindCartoonThread(id) }

    suspend fun fetchDramaThread(id: Long): Result<FindCartoonThread> = apiCall { api.getFindDramaThread(id) }

    suspend fun submitCartoonSearch(keyword: String, description: String?): Result<Unit> =
        apiDone { api.submitFindCartoon(body("keyword", keyword, description)) }

    suspend fun submitDramaWish(title: String, description: String?): Result<Unit> =
        apiDone { api.submitWish(body("title", title, description)) }

    suspend fun replyToCartoon(id: Long, text: String): Result<Unit> =
        apiDone { api.replyFindCartoon(id, mapOf("content" to text)) }

    suspend fun replyToDrama(id: Long, text: String): Result<Unit> =
        apiDone { api.replyFindDrama(id, mapOf("content" to text)) }

    suspend fun deleteCartoon(id: Long): Result<Unit> = apiDone { api.deleteFindCartoon(id) }

    suspend fun deleteFindDrama(id: Long): Result<Unit> = apiDone { api.deleteFindDrama(id) }
}
