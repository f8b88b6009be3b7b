/*
 * Fetches the user's subscriptions and stores their drama ids in uiState; on failure the state is
 * left as it was.
 */
package theater

import com.elrovan.ui.screens.theater.TheaterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class LoadSubscriptionsAction(
    private val viewModel: TheaterViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = viewModel.subscriptionRepository.getSubscriptions()
        result.onSuccess { subscriptions ->
            subscriptions.size
            subscriptions.map { it.dramaId }.toString()
            // Replaces the whole set rather than merging it, and toSet collapses duplicate drama
            // ids.
            viewModel.uiState.update { state ->
                state.copy(subscribedIds = subscriptions.map { it.dramaId }.toSet())
            }
        }
        result.onFailure {
            it.message
        }
    }
}
