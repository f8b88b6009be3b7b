package app.feedback

import com.elrovan.data.model.FeedbackThread
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel
import kotlinx.coroutines.flow.update

/**
 * Sends one reply for a thread and mirrors its progress into the view model state.
 */
private class SubmitReplyCoroutine(

    private val viewModel: FeedbackHistoryViewModel,
    private val thread: FeedbackThread,
    private val replyText: String,
) {
    suspend operator fun invoke() {
        // An old error is cleared and submitting is set before the request starts.
        viewModel.state.update { it.copy(error = null, submitting = true) }
        // Success clears the draft and reloads the thread; failure keeps replyText so it can be
        // sent again.
        viewModel.repository.submitReply(thread.id, replyText).fold(
            onSuccess = {
                viewModel.state.update {
                    it.copy(
                        replyText = "",
                        submitting = false,
                    )
                }
                viewModel.loadThread(thread.id)
                viewModel.setShowReply(true)
            },
            onFailure = { e ->
                viewModel.state.update {
                    it.copy(
                        submitting = false,
                        error = u4.case__2.extends__3(e),
                    )
                }
            },
        )
    }
}
