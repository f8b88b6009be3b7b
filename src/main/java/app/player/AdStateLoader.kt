/*
 * Loads the reader ad state for one comic and decides whether to show the unlock dialog or attempt
 * an automatic unlock. A failed load also falls back to the automatic unlock.
 */
package app.player

import com.elrovan.data.model.ComicReaderAdState
import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * 广告解锁状态加载器
 * 有待完成的挑战且允许时弹出解锁弹窗，否则尝试自动解锁
 */
class AdStateLoader(
    private val viewModel: PlayerViewModel,
    private val comicId: Long,
    private val preferAutoRemove: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.adRepository.getDramaPlayerAdState(comicId)
        result.onSuccess { adState: ComicReaderAdState ->
            PlayerViewModel.onReaderStateChanged(viewModel, adState)
            // The dialog opens only when a challenge is pending and preferAutoRemove is true.
            // Every other success case goes to tryAutoUnlock, including a pending challenge with
            // preferAutoRemove false.
            if (adState.hasPendingChallenge && preferAutoRemove) {
                viewModel.playerState.update {
                    it.copy(
                        showAdDialog = true,
                        needAd = true
                    )
                }
            } else {
                viewModel.tryAutoUnlock(preferAutoRemove)
            }
        }
        // A failed load is never passed to onReaderStateChanged, but an unlock is still attempted.
        result.onFailure {
            viewModel.tryAutoUnlock(preferAutoRemove)
        }
    }
}
