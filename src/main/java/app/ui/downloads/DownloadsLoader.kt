/*
 * Runs ChapterFetchJob for the user on the IO dispatcher, reloads the view model, then fetches
 * items for the current comic and writes them into uiState.
 */
package app.ui.downloads

import com.elrovan.ui.screens.downloads.DownloadsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * 按 comicId 拉取章节并更新 UI 状态。
 */
class DownloadsLoader(
    val viewModel: DownloadsViewModel,
    val userId: Long,
) {
    suspend fun load() {
        withContext(Dispatchers.IO, ChapterFetchJob(userId))
        viewModel.reload()
        // This read comes after reload; when no comic is current, the item fetch and the state
        // update are skipped.
        val comicId = viewModel.uiState.value.currentComicId ?: return
        val items = withContext(Dispatchers.IO, ItemFetchJob(comicId))
        viewModel.uiState.update { it.copy(items = items) }
    }
}
