package app.player

import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.flow.update

suspend fun SubscriptionFilterCoroutine(viewModel: PlayerViewModel, dramaId: Long) {
    val result = viewModel.subscriptionRepository.getSubscriptions()
    // A failed fetch leaves the state untouched. On success, episodes unlock only if some
    // subscription matches dramaId.
    result.onSuccess { subs ->
        val hasSubscription = subs.any { it.dramaId == dramaId }
        viewModel.playerState.update {
            it.copy(
                areDramaEpisodesUnlocked = hasSubscription
            )
        }
    }
}
