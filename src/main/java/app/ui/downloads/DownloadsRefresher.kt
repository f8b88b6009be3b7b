/*
 * Runs ActivityCallback2 for the user on IO, then clears the current comic and its items and only
 * after that asks the view model to reload.
 */
package app.ui.downloads

import com.elrovan.ui.screens.downloads.DownloadsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * 下载记录后台刷新。
 */
class DownloadsRefresher(
    val viewModel: DownloadsViewModel,
    val userId: Long,
) {
    suspend fun refresh() {
        withContext(Dispatchers.IO, ActivityCallback2(userId))
        // Both fields are reset in one update, so no state holds items without a current comic.
        viewModel.uiState.update {
            it.copy(currentComicId = null, items = emptyList())
        }
        viewModel.reload()
    }
}
