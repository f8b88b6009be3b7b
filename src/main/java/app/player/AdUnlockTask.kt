/*
 * Claims an ad pass through the view model's ad repository and writes the outcome into the shared
 * player state. A 409 DecryptionException on an early attempt waits one second and retries.
 * Success clears loading and the toast, then stores an anchor through timerAnchorStore. Any other
 * failure shows a try-later toast.
 */
package app.player

import ads.DecryptionException
import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * 广告解锁任务
 */
suspend fun AdUnlockTask(
    viewModel: PlayerViewModel,
    cacheTtl: Long,
    cacheKey: String
) {
    viewModel.playerState.update { it.copy(toastMessage = "广告确认中，请稍候") }

    // At most 8 attempts. A 409 on attempts 0 to 6 waits 1000 ms, so all eight tries take about 7
    // seconds of delay, and a failure on the eighth always ends with the toast.
    repeat(8) { index ->
        val result = viewModel.adRepository.claimDramaPlayerAdPass(
            dramaId = cacheTtl,
            challengeId = cacheKey,
            errorReason = null,
            clientVerified = true
        )

        result.onSuccess {
            PlayerViewModel.onReaderStateChanged(viewModel, it)
            viewModel.playerState.update { state -> state.copy(isLoading = false, toastMessage = null) }
            viewModel.timerAnchorStore.stateHolder.state.value.encode(
                viewModel.timerAnchorStore.buildAnchorKey(),
                viewModel.timerAnchorStore.durationProvider() as Long
            )
            // onSuccess and repeat are inline, so this return leaves the whole function and stops
            // further attempts.
            return
        }.onFailure { throwable ->
            if (throwable is DecryptionException && throwable.code == 409 && index < 7) {
                delay(1000)
            } else {
                viewModel.playerState.update {
                    it.copy(toastMessage = "广告回调确认中，请稍后再试")
                }
                return
            }
        }
    }
}
