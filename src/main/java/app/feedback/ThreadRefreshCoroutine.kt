/*
 * Deletes one feedback thread through the view model's repository and folds the Result into
 * uiState. It first clears any error and marks threadId as deleting; both outcomes reset
 * deletingId, success dropping the matching record and failure storing
 * FeatureFlags.errorMessage(error).
 */
package app.feedback

import app.model.FeatureFlags
import kotlinx.coroutines.flow.update

internal suspend fun ThreadRefreshCoroutine(viewModel: com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel, threadId: Long) {
    viewModel.uiState.update { it.copy(errorMessage = null, deletingId = threadId) }
    val result = viewModel.repository.deleteFeedback(threadId)
    result.fold(
        onSuccess = {
            viewModel.uiState.update { state ->
                    // Removing the currently open thread also closes it and clears its draft
                    val isOpenThread = state.thread?.id == threadId
                    // If threadId is the open thread, thread, title and replyText reset and isRoot
                    // becomes false; a null thread never matches, so then only records changes.
                    state.copy(
                        records = state.records.filter { it.id != threadId },
                        thread = if (isOpenThread) null else state.thread,
                        isRoot = if (isOpenThread) false else state.isRoot,
                        title = if (isOpenThread) null else state.title,
                        replyText = if (isOpenThread) "" else state.replyText,
                        deletingId = null
                    )
            }
        },
        onFailure = { error ->
            viewModel.uiState.update { it.copy(errorMessage = FeatureFlags.errorMessage(error), deletingId = null) }
        }
    )
}
