/*
 * Submits a feedback draft through the view model's remote source and brackets the call with state
 * updates. First the submitting flag is set, then the result either marks the draft submitted or
 * stores a message from FeatureFlags.errorMessage.
 */
package app.feedback

import app.model.FeatureFlags
import com.elrovan.ui.screens.feedback.FeedbackViewModel
import kotlinx.coroutines.flow.update

suspend fun submitFeedbackDraft(
  viewModel: FeedbackViewModel,
  draft: FeedbackUiState,
) {
  // Clearing error here keeps an earlier failure from showing while the new request runs.
  viewModel.uiState.update { it.copy(isSubmitting = true, error = null) }
  // Empty contact or names and ids of 0 or below are sent as null.
  val result = viewModel.remoteSource.submitFeedback(
    content = draft.content.trim(),
    feedbackType = draft.type,
    type = draft.mode,
    contact = draft.contact.ifEmpty { null },
    cartoonId = draft.comicId.takeIf { it > 0L },
    cartoonName = draft.comicName.ifEmpty { null },
    chapterId = draft.episodeId.takeIf { it > 0L },
    chapterName = draft.episodeName.ifEmpty { null },
  )
  // Both branches reset isSubmitting, so the flag never stays set after a result arrives.
  result.fold(
    onSuccess = {
      viewModel.uiState.update { it.copy(isSubmitting = false, isSubmitted = true) }
    },
    onFailure = { error ->
      viewModel.uiState.update { it.copy(isSubmitting = false, error = FeatureFlags.errorMessage(error)) }
    },
  )
}
