/*
 * Asks the ad repository for a drama ad challenge and reflects the outcome in player state; on
 * failure the dialog still opens, with no ad needed and an error toast.
 */
package app.player

import com.elrovan.data.model.ComicReaderAdState
import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.flow.update

suspend fun LoadAdStateCoroutine(viewModel: PlayerViewModel, adDramaId: Long, forceShowPrompt: Boolean) {
    val result = viewModel.adRepository.createDramaPlayerAdChallenge(adDramaId)
    if (result.isSuccess) {
        val adState: ComicReaderAdState = result.getOrThrow()
        PlayerViewModel.onReaderStateChanged(viewModel, adState)
        if (forceShowPrompt || adState.hasPendingChallenge) {
            viewModel.playerState.update { it.copy(showAdDialog = true, needAd = true) }
        }
    } else {
        viewModel.playerState.update {
            it.copy(showAdDialog = true, needAd = false, toastMessage = "播放验证服务异常，请稍后重试")
        }
    }
    // Cleared after both success and failure so that a later unlock can be requested.
    viewModel.unlockRequested = false
}
