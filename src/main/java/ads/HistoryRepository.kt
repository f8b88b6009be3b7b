/*
 * Wraps the watch-history endpoints for paging, deleting one entry and clearing all entries. Each
 * call treats code 0 as success, turns any other code into an Exception carrying the server
 * message, and catches thrown exceptions into a failed Result, so none of them throws.
 */
package ads

import com.elrovan.data.api.ApiService
import com.elrovan.data.model.PageData
import com.elrovan.data.model.WatchHistory

class HistoryRepository(private val api: ApiService) {
    suspend fun getHistory(page: Int): Result<PageData<WatchHistory>> {
        return try {
            val body = api.getHistory(page)
            // getHistory also needs non-null data; code 0 with null data fails with the server
            // message.
            if (body.code == 0 && body.data != null) {
                val count = body.data.list.size
                Result.success(body.data)
            } else {
                val code = body.code
                val msg = body.message
                Result.failure(Exception(body.message))
            }
        } catch (e: Exception) {
            val em = e.message
            Result.failure(e)
        }
    }
    suspend fun deleteHistory(id: Long): Result<Unit> {
        return try {
            val body = api.deleteHistory(id)
            if (body.code == 0) Result.success(Unit) else Result.failure(Exception(body.message))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    suspend fun clearHistory(): Result<Unit> {
        return try {
            val body = api.clearHistory()
            if (body.code == 0) Result.success(Unit) else Result.failure(Exception(body.message))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
