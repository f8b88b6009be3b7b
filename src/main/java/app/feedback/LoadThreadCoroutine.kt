package app.feedback

import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel
import kotlinx.coroutines.flow.update

private suspend fun FeedbackHistoryViewModel.loadThread(threadId: Long) {
    mutableState.update { it.copy(isLoading = true, error = null) }
    // On success the thread is replaced and the reply draft cleared. On failure the old thread
    // stays and only error is set.
    repository
        .loadThread(threadId)
        .onSuccess { loaded ->
            mutableState.update { it.copy(isLoading = false, thread = loaded, error = null, replyContent = "") }
        }.onFailure { throwable ->
            mutableState.update { it.copy(isLoading = false, error = throwable.errorMessage()) }
        }
}
