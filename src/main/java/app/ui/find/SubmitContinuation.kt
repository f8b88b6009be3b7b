/*
 * Sends the captured find input to the repository and copies the outcome into the view model's UI
 * state. It raises the submitting flag and clears any old error first, then picks the cartoon
 * search or the drama wish call by mode. On success it empties the entered text and marks the view
 * model as submitted. On failure it stores an error message.
 */
package app.ui.find

import app.model.FeatureFlags
import com.elrovan.ui.screens.find.FindContentViewModel
import kotlinx.coroutines.flow.update

class SubmitContinuation(
    private val viewModel: FindContentViewModel,
    private val input: FindContentState,
) {
    suspend fun submit() {
        viewModel.uiState.update { it.copy(isSubmitting = true, submitError = null) }
        // A blank keyword such as "  " is sent as a null description. The input is the snapshot
        // passed in at construction, so edits made after that are not sent.
        val result =
            when (input.mode) {
                0 -> {
                    viewModel.repository.submitCartoonSearch(
                        keyword = input.searchTitle,
                        description = input.keyword.ifBlank { null },
                    )
                }
                else -> {
                    viewModel.repository.submitDramaWish(
                        title = input.searchTitle,
                        description = input.keyword.ifBlank { null },
                    )
                }
            }
        result
            .onSuccess {
                viewModel.uiState.update {
                    it.copy(
                        keyword = "",
                        searchTitle = "",
                        isSubmitting = false,
                        submitted = true,
                        submitError = null,
                    )
                }
                viewModel.markSubmitted(submitted = true)
            }.onFailure { throwable ->
                viewModel.uiState.update {
                    it.copy(isSubmitting = false, submitError = FeatureFlags.errorMessage(throwable))
                }
            }
    }
}
