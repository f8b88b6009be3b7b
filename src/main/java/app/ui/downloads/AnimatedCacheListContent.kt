/*
 * Lists the current user's cached chapters top to bottom, one chapterDownloadItem each; a tap
 * passes the chapter to itemContent and the item's delete action calls deleteChapter.
 */
package app.ui.downloads

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.elrovan.ui.screens.downloads.DownloadsViewModel
import app.download.DownloadedChapterMeta

@Composable
fun AnimatedVisibilityScope.AnimatedCacheListContent(
    selectionState: State<DownloadsUiState>,
    itemContent: (DownloadedChapterMeta) -> Unit,
    viewModel: DownloadsViewModel
) {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top) {
        // Reads userItems rather than items, so only chapters loaded for the current userId
        // appear; an empty list leaves the column blank.
        selectionState.value.userItems.forEach { chapter ->
            chapterDownloadItem(
                item = chapter,
                onClick = remember(itemContent, chapter) { { itemContent(chapter) } }
            ) {
                viewModel.deleteChapter(chapter)
            }
        }
    }
}
