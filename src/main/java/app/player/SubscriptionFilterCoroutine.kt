/*
 * Fetches subscriptions from the repository and sets isSubscribed to whether any of them has the
 * given dramaId; an empty list gives false.
 */
package app.player

import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.flow.update

suspend fun SubscriptionFilterCoroutine(viewModel: PlayerViewModel, dramaId: Long) {
    val result = viewModel.subscriptionRepository.getSubscriptions()
    // A failed fetch leaves the state untouched.
    result.onSuccess { subs ->
        val hasSubscription = subs.any { it.dramaId == dramaId }
        // update applies the copy atomically, so other fields changed at the same time are kept.
        viewModel.playerState.update {
            it.copy(
                isSubscribed = hasSubscription
            )
        }
    }
}
