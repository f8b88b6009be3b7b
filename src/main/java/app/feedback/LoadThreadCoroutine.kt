/*
 * Loads one feedback thread into the view model's UI state. A loading flag is set around the
 * repository fetch, and the result is stored as either the thread or an error message.
 */
package app.feedback

import app.model.FeatureFlags
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel
import kotlinx.coroutines.flow.update

internal suspend fun FeedbackHistoryViewModel.loadThreadInto(threadId: Long) {
    // Any earlier error is cleared before the fetch, so a retry does not show a stale message.
    uiState.update { it.copy(isThreadLoading = true, threadError = null) }
    // On success the reply draft is reset to empty; on failure the previously loaded thread stays
    // in state.
    repository
        .fetchFeedbackThread(threadId)
        .onSuccess { loaded ->
            uiState.update { it.copy(isThreadLoading = false, thread = loaded, threadError = null, replyText = "") }
        }.onFailure { throwable ->
            uiState.update { it.copy(isThreadLoading = false, threadError = FeatureFlags.errorMessage(throwable)) }
        }
}
