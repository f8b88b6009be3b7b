/*
 * Shows one text button whose click handler is a DownloadDeleteAction built from the view model,
 * the book id and the selection flag; its label content comes from a shared singleton.
 */
package app.ui.downloads

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.elrovan.detail.DownloadDeleteAction
import com.elrovan.ui.screens.downloads.DownloadsViewModel

@Composable
fun DownloadsActionContent(
    viewModel: DownloadsViewModel,
    bookId: Long,
    selectionState: MutableState<Boolean>,
) {
    TextButton(
        onClick = DownloadDeleteAction(
            viewModel = viewModel,
            bookId = bookId,
            selectionState = selectionState,
        ),
        content = DownloadsComposableSingletons.textButtonContent,
    )
}
