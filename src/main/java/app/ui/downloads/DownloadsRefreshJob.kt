/*
 * Fetches items for one target id on the IO dispatcher, then stores them with that id in the
 * downloads view model's UI state.
 */
package app.ui.downloads

import com.elrovan.ui.screens.downloads.DownloadsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class DownloadsRefreshJob(
    private val viewModel: DownloadsViewModel,
    private val targetId: Long,
) {
    suspend fun run() {
        val resolved = withContext(Dispatchers.IO) { SplashAdWrapper(targetId) }
        // update applies the copy atomically, so concurrent state writes are not lost.
        viewModel.uiState.update { state ->
            state.copy(
                targetId = targetId,
                items = resolved,
            )
        }
    }
}
