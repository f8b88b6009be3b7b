/*
 * Sends the drama id and chapter number to theaterRepository.reportProgress; it does not touch
 * uiState and does not use the call's result.
 */
package theater

import com.elrovan.ui.screens.theater.TheaterViewModel
import kotlinx.coroutines.CoroutineScope

class UnlockEpisodeAction(
    private val viewModel: TheaterViewModel,
    private val dramaId: Long,
    private val chapterNo: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.theaterRepository.reportProgress(dramaId, chapterNo)
    }
}
