/*
 * Wraps the feedback endpoints in Result values: list records, load a thread, delete, reply and
 * submit. Each call counts code 0 as success, and the two fetches also need non-null data. A
 * non-zero code becomes a failure carrying the server message. Any exception thrown by the API
 * call is caught and returned as a failure, not propagated.
 */
package ads

import android.os.Build
import com.elrovan.data.api.ApiService
import com.elrovan.data.model.FeedbackRecord
import com.elrovan.data.model.FeedbackThread

class FeedbackRemoteSource(private val api: ApiService){
    suspend fun fetchFeedbackRecords(): Result<List<FeedbackRecord>> = try {
        val r = api.getFeedbackRecords()
        if (r.code == 0 && r.data != null) Result.success(r.data) else Result.failure(Exception(r.message))
    } catch (e: Exception) { Result.failure(e) }

    suspend fun fetchFeedbackThread(id: Long): Result<FeedbackThread> = try {
        val r = api.getFeedbackThread(id)
        if (r.code == 0 && r.data != null) Result.success(r.data) else Result.failure(Exception(r.message))
    } catch (e: Exception) { Result.failure(e) }

    suspend fun deleteFeedback(id: Long): Result<Unit> = try {
        val r = api.deleteFeedback(id)
        if (r.code == 0) Result.success(Unit) else Result.failure(Exception(r.message))
    } catch (e: Exception) { Result.failure(e) }

    suspend fun replyFeedback(id: Long, content: String): Result<Unit> = try {
        val r = api.replyFeedback(id, mapOf("content" to content))
        if (r.code == 0) Result.success(Unit) else Result.failure(Exception(r.message))
    } catch (e: Exception) { Result.failure(e) }

    suspend fun submitFeedback(
        content: String, feedbackType: Int, type: Int,
        contact: String?, cartoonId: Long?, cartoonName: String?,
        chapterId: Long?, chapterName: String?
    ): Result<Unit> = try {
        // feedback_type, content, device model and OS version are always sent. Optional fields are
        // added only when present: contact whenever non-null, even if empty; ids only when above
        // 0; names only when non-empty.
        val params = mutableMapOf<String, Any>().apply {
            put("feedback_type", feedbackType); put("content", content)
            put("device_model", "${Build.MANUFACTURER} ${Build.MODEL}")
            put("sys_version", "Android ${Build.VERSION.RELEASE}")
            // A type of 0 or below is left out of the request.
            if (type > 0) put("type", type)
            contact?.let { put("contact", it) }
            cartoonId?.takeIf { it > 0 }?.let { put("cartoon_id", it) }
            cartoonName?.takeIf { it.isNotEmpty() }?.let { put("cartoon_name", it) }
            chapterId?.takeIf { it > 0 }?.let { put("chapter_id", it) }
            chapterName?.takeIf { it.isNotEmpty() }?.let { put("chapter_name", it) }
        }
        val r = api.submitFeedback(params)
        if (r.code == 0) Result.success(Unit) else Result.failure(Exception(r.message))
    } catch (e: Exception) { Result.failure(e) }
}
