/*
 * Wraps the subscribe, unsubscribe and subscription-list API calls in Result values. Code 0 is
 * success, any other code fails with the server message, and thrown exceptions are returned as
 * failures rather than rethrown.
 */
package ads

import com.elrovan.data.api.ApiService
import com.elrovan.data.model.ApiResponse
import com.elrovan.data.model.PageData
import com.elrovan.data.model.Subscription

class SubscriptionRepository(
    private val apiService: ApiService,
) {
    suspend fun subscribe(dramaId: Long): Result<Unit> {
        return try {
            // The drama id is sent as a single drama_id entry in a map body.
            val response = apiService.subscribe(mapOf("drama_id" to dramaId))
            if (response.code == 0) Result.success(Unit)
            else Result.failure(Exception(response.message))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun unsubscribe(dramaId: Long): Result<Unit> {
        return try {
            val response = apiService.unsubscribe(dramaId)
            if (response.code == 0) Result.success(Unit)
            else Result.failure(Exception(response.message))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getSubscriptions(): Result<List<Subscription>> {
        return try {
            val response = apiService.getSubscriptions()
            // Code 0 with null data still fails, carrying the response message; on success only
            // the page's list is returned, without its paging fields.
            if (response.code == 0 && response.data != null) {
                Result.success(response.data.list)
            } else {
                Result.failure(Exception(response.message))
            }
        } catch (e: Exception) { Result.failure(e) }
    }
}
