/*
 * Sends one reply to a feedback thread through the view model's repository and writes the outcome
 * into the view model's UI state. Before the call it clears threadError and sets isSubmitting. On
 * success it empties the reply draft, reloads the thread by id and turns the reply view on. On
 * failure it stores an error message derived from the exception.
 */
package app.feedback

import com.elrovan.data.model.FeedbackThread
import app.model.FeatureFlags
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel
import kotlinx.coroutines.flow.update

internal class SubmitReplyCoroutine(

    private val viewModel: FeedbackHistoryViewModel,
    private val thread: FeedbackThread,
    private val replyText: String,
) {
    suspend operator fun invoke() {
        viewModel.uiState.update { it.copy(threadError = null, isSubmitting = true) }
        // fold handles both outcomes of the returned Result, so isSubmitting goes back to false on
        // success and on failure alike.
        viewModel.repository.replyFeedback(thread.id, replyText).fold(
            onSuccess = {
                viewModel.uiState.update {
                    it.copy(
                        replyText = "",
                        isSubmitting = false,
                    )
                }
                viewModel.loadThread(thread.id)
                viewModel.setShowReply(true)
            },
            onFailure = { e ->
                viewModel.uiState.update {
                    it.copy(
                        isSubmitting = false,
                        threadError = FeatureFlags.errorMessage(e),
                    )
                }
            },
        )
    }
}
