package app.feedback

import com.elrovan.ui.screens.feedback.FeedbackViewModel
import kotlinx.coroutines.flow.update

suspend fun submitFeedbackDraft(
  viewModel: FeedbackViewModel,
  draft: FeedbackUiState,
) {
  // Clears the previous error before the request.
  viewModel.uiState.update { it.copy(isSubmitting = true, error = null) }
  // Whitespace-only content, empty contact or URL, and ids of 0 or below are sent as null.
  val result = viewModel.remoteSource.submitFeedback(
    type = draft.type,
    comicId = draft.comicId,
    episodeId = draft.episodeId,
    content = draft.content.ifBlank { null },
    replyId = draft.replyId.takeIf { it > 0L },
    contact = draft.contact.ifEmpty { null },
    imageId = draft.imageId.takeIf { it > 0L },
    imageUrl = draft.imageUrl.ifEmpty { null },
  )
  // Both branches reset isSubmitting.
  result.fold(
    onSuccess = {
      viewModel.uiState.update { it.copy(isSubmitting = false, isSubmitted = true) }
    },
    onFailure = { error ->
      viewModel.uiState.update { it.copy(isSubmitting = false, error = error.asAppError()) }
    },
  )
}
