package app.elrovan.detail

import androidx.compose.runtime.MutableState
import com.elrovan.ui.screens.downloads.DownloadsViewModel

/** DownloadDeleteAction in the named form DownloadsActionContent builds it: action 1, the downloads delete. */
internal fun DownloadDeleteAction(viewModel: DownloadsViewModel, bookId: Long, selectionState: MutableState<*>): () -> Unit =
    DownloadDeleteAction(1, viewModel, bookId, selectionState)
