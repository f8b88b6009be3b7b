/*
 * Refreshes the feedback history state. It sets loading, fetches records through the view model's
 * repository, then writes either the records or an error message back into the same state flow.
 */
package app.feedback

import app.model.FeatureFlags
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel
import kotlinx.coroutines.flow.update

class FeedbackListLoader(val viewModel: FeedbackHistoryViewModel) {
    suspend fun load() {
        // Clearing errorMessage first keeps an old error from showing during the new fetch.
        viewModel.uiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModel.repository.fetchFeedbackRecords().fold(
            onSuccess = { records ->
                viewModel.uiState.update {
                    it.copy(
                        records = records,
                        isLoading = false,
                        errorMessage = null,
                    )
                }
            },
            onFailure = { throwable ->
                viewModel.uiState.update {
                    // records is left untouched here, so a failed refresh keeps the last loaded
                    // list on screen.
                    it.copy(
                        isLoading = false,
                        errorMessage = FeatureFlags.errorMessage(throwable),
                    )
                }
            },
        )
    }
}
