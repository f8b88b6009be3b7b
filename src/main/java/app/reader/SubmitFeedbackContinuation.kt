/*
 * Builds a feedback request body from the constructor values plus the device make, model and
 * Android release, then sends it through the view model's api service.
 */
package app.reader

import android.os.Build
import com.elrovan.ui.reader.ComicReaderActivityViewModel

class SubmitFeedbackContinuation(private val feedbackType: Int, private val content: String, private val type: Int, private val cartoonId: Long, private val cartoonName: String, private val chapterId: Long, private val chapterName: String, private val viewModel: ComicReaderActivityViewModel) {

    suspend fun submit() {
        // Any Exception is caught and ignored, so the caller gets no signal that sending failed.
        try {
            val body = mutableMapOf<String, Any>(
                "feedback_type" to feedbackType,
                "content" to content,
                "device_model" to "${Build.MANUFACTURER} ${Build.MODEL}",
                "sys_version" to "Android ${Build.VERSION.RELEASE}"
            )
            // Optional fields go in only when set: ids and type when above zero, names when
            // non-empty.
            if (type > 0) body["type"] = type
            if (cartoonId > 0) body["cartoon_id"] = cartoonId
            if (cartoonName.isNotEmpty()) body["cartoon_name"] = cartoonName
            if (chapterId > 0) body["chapter_id"] = chapterId
            if (chapterName.isNotEmpty()) body["chapter_name"] = chapterName
            viewModel.apiService.submitFeedback(body)
        } catch (_: Exception) {
        }
    }
}
