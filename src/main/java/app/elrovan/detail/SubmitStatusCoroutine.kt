/*
 * Toggles the subscription for viewModel.subscriptionId optimistically by flipping isSubscribed
 * first and then calling unsubscribe or subscribe, and reports the outcome through trackStatus
 * under trackingKey. wasSubscribed must be the state from before the tap.
 */
package app.elrovan.detail

import com.elrovan.ui.screens.detail.DramaDetailViewModel
import kotlinx.coroutines.flow.update

internal suspend fun submitStatusCoroutine(
    viewModel: DramaDetailViewModel,
    wasSubscribed: Boolean,
    trackingKey: String
) {
    // Show the new state at once; it is restored if the request fails.
    viewModel.uiState.update { currentState ->
        currentState.copy(
            isSubscribed = !wasSubscribed
        )
    }
    (if (wasSubscribed) {
        viewModel.subscriptionRepository.unsubscribe(viewModel.subscriptionId)
    } else {
        viewModel.subscriptionRepository.subscribe(viewModel.subscriptionId)
    }).onSuccess {
        viewModel.trackStatus(trackingKey, "success")
    }.onFailure {
        // Writing wasSubscribed back, rather than negating again, restores the state from before
        // the tap.
        viewModel.uiState.update { currentState ->
            currentState.copy(
                isSubscribed = wasSubscribed
            )
        }
        viewModel.trackStatus(trackingKey, "failed")
    }
}
