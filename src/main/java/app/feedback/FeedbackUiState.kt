/*
 * Defines the immutable states of the feedback form and of the feedback history screen with its
 * thread view; both are plain data classes replaced through copy.
 */
package app.feedback

import com.elrovan.data.model.FeedbackRecord
import com.elrovan.data.model.FeedbackThread

/** Feedback form. type is the feedback_type, mode the content type (1 comic, 2 drama, 0 general). */
data class FeedbackUiState(
    val tab: Int = 0,
    val type: Int = 0,
    val types: List<Int> = emptyList(),
    val mode: Int = 0,
    val title: String = "",
    val content: String = "",
    val contact: String = "",
    val comicId: Long = 0L,
    val comicName: String = "",
    val episodeId: Long = 0L,
    val episodeName: String = "",
    val draft: String = "",
    val isSubmitting: Boolean = false,
    val isSubmitted: Boolean = false,
    val error: String? = null
) {
    /**
     * Another name for content; it holds no value of its own.
     */
    val text get() = content
}

data class FeedbackHistoryUiState(
    val records: List<FeedbackRecord> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val thread: FeedbackThread? = null,
    val isThreadLoading: Boolean = false,
    val threadError: String? = null,
    val replyText: String = "",
    val isSubmitting: Boolean = false,
    val deletingId: Long? = null,
    val selectedId: Long? = null,
    val isRoot: Boolean = false,
    val title: String? = null,
    val pendingMessage: String? = null,
    val showReply: Boolean = false
) {
    /**
     * These getters let callers read threadError, replyText and deletingId under other names; each
     * forwards the field it names and keeps no state of its own.
     */
    val dialogError get() = threadError
    val draftText get() = replyText
    val currentThreadId get() = deletingId
}
