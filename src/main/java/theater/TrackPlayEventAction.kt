/*
 * Toggles a drama's subscription through subscriptionRepository, unsubscribing when isSubscribed
 * is true and subscribing otherwise, then reports the outcome with trackSubscriptionResult tagged
 * by source.
 */
package theater

import com.elrovan.ui.screens.theater.TheaterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class TrackPlayEventAction(
    private val isSubscribed: Boolean,
    private val viewModel: TheaterViewModel,
    private val dramaId: Long,
    private val source: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = if (isSubscribed) {
            viewModel.subscriptionRepository.unsubscribe(dramaId)
        } else {
            viewModel.subscriptionRepository.subscribe(dramaId)
        }
        result.onSuccess {
            viewModel.trackSubscriptionResult(dramaId, source, "success")
        }
        result.onFailure {
            it.message
            // Sets subscribedIds back to match isSubscribed: if unsubscribing drama 7 fails, 7 is
            // added again; if subscribing it fails, 7 is removed.
            viewModel.uiState.update { state ->
                state.copy(
                    subscribedIds = if (isSubscribed) state.subscribedIds + dramaId else state.subscribedIds - dramaId
                )
            }
            viewModel.trackSubscriptionResult(dramaId, source, "failed")
        }
    }
}
