/*
 * Fetches chapter data through the view model and merges it into the page state. When no chapters
 * arrive and no comic title is known yet, it falls back to an initial page load instead.
 */
package app.reader

import kotlinx.coroutines.flow.update
import kotlin.coroutines.cancellation.CancellationException

suspend fun ChapterLoadCoroutine(
    viewModel: com.elrovan.ui.reader.ComicReaderActivityViewModel,
    fid_value: Long,
    ctx: Int,
    cartoonIdForReport: Long
) {
    try {
        val chapters = viewModel.loadReaderTitle(fid_value, ctx)
        if (chapters.chapters.isNotEmpty()) {
            // Matches by chapter id first, then by a chapter number equal to ctx; this gives null
            // when neither matches.
            val currentChapter = chapters.chapters.firstOrNull { it.id == cartoonIdForReport }
                ?: chapters.chapters.firstOrNull { it.chapterNum == ctx }
            viewModel.pageState.update { state ->
                state.copy(
                    chapters = chapters.chapters,
                    chapterTitle = currentChapter?.title ?: chapters.chapterTitle ?: state.chapterTitle,
                    comicTitle = chapters.comicTitle.ifEmpty { state.comicTitle },
                    totalChapters = chapters.chapters.size
                )
            }
        } else if (viewModel.pageState.value.comicTitle.isEmpty()) {
            viewModel.loadInitialPagesIfNeeded()
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still cancels; any other exception is
        // swallowed.
        throw e
    } catch (e: Exception) { }
}
