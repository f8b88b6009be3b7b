/*
 * Loads one comic chapter's pages into the view model's page state, trying an offline copy before
 * the network. It first marks the state as loading and clears any error. It tries a positive
 * explicit chapter id, or a downloaded chapter found by number when the offline lookup is enabled,
 * and stops once that offline load succeeds. Otherwise it fetches the chapter while the chapter
 * list loads concurrently in the caller's scope, then publishes the pages. If that fetch fails, it
 * tries the nearest chapter at or before the requested one; failing that, or on any exception, it
 * clears loading and stores an error.
 */
package app.reader

import app.download.OfflineCacheKt.getChapterByNumber
import app.model.FeatureFlags
import com.elrovan.ui.reader.ComicReaderActivityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlin.math.max

class LoadChapterPagesCoroutine(
    private val viewModel: ComicReaderActivityViewModel,
    private val chapterId: Long?,
    private val comicId: Long,
    private val chapterNumber: Int,
    private val comicType: Int,
    private val forceRefresh: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.pageState.update { it.copy(isLoading = true, error = null) }

        // This is declared outside the try so the catch block can still tell buildErrorMessage
        // whether an offline chapter id was found.
        var offlineChapterId: Long? = null
        try {
            // A positive explicit chapter id wins; otherwise look up a downloaded copy when the lookup is enabled.
            val candidateId = chapterId?.takeIf { it > 0L }
                ?: if (FeatureFlags.isEnabled("reader_offline_lookup")) {
                    getChapterByNumber(chapterNumber, comicId)?.chapterId
                } else {
                    null
                }
            offlineChapterId = candidateId
            if (candidateId != null) {
                if (viewModel.tryLoadOfflineChapter(comicId, chapterNumber, comicType, candidateId)) {
                    return
                }
                // A failed offline load ends with an error only when the caller passed an explicit
                // id; an id found by the lookup falls through to the network path.
                if (chapterId != null && chapterId > 0L) {
                    viewModel.pageState.update {
                        it.copy(isLoading = false, error = "缓存内容不可用，请重新缓存该章节")
                    }
                    return
                }
            }

            // The chapter list is loaded in parallel with the page request.
            val chapterListDeferred = scope.async { viewModel.loadReaderTitle(comicId, chapterNumber) }
            // This request runs on the current coroutine while the chapter list loads, and the
            // await on the next line joins the two.
            val pagesResult = viewModel.staticRepository.fetchComicDetail(comicId, chapterNumber, null)
            val chapterList = chapterListDeferred.await()
            // This is null when the list has no entry with the requested chapter number, and it is
            // passed on as null.
            val chapterEntityId = chapterList.chapters.firstOrNull { it.chapterNum == chapterNumber }?.id
            val result = viewModel.refreshChapterPages(pagesResult, chapterNumber, chapterEntityId)

            if (result.isFailure) {
                val lastError = result.exceptionOrNull()
                val fallbackChapterNum = viewModel.findChapterNumAtOrBefore(chapterList.chapters, chapterNumber)
                // The fallback is skipped when there is none or it is the chapter that just
                // failed, so the same request is not retried.
                if (fallbackChapterNum != null && fallbackChapterNum != chapterNumber) {
                    val fallbackId = chapterList.chapters.firstOrNull { it.chapterNum == fallbackChapterNum }?.id
                    val fallbackResult = viewModel.fetchChapterPages(fallbackChapterNum, fallbackId)
                    if (fallbackResult.isSuccess) {
                        // The fallback chapter always opens on its first page.
                        viewModel.publishChapterPages(
                            fallbackResult.getOrThrow(),
                            chapterList,
                            fallbackChapterNum,
                            1,
                            forceRefresh,
                        )
                        // The comic detail is fetched only when the chapter list returned no
                        // title.
                        if (chapterList.comicTitle.isEmpty()) {
                            viewModel.FetchComicDetailLambda()
                        }
                        return
                    }
                }

                // Earlier chapters and title are kept when the list came back empty, and
                // totalChapters never shrinks: with 40 in state and 0 in the list it stays 40.
                viewModel.pageState.update { state ->
                    state.copy(
                        chapters = if (chapterList.chapters.isNotEmpty()) chapterList.chapters else state.chapters,
                        comicTitle = chapterList.comicTitle.ifEmpty { state.comicTitle },
                        totalChapters = max(state.totalChapters, chapterList.chapters.size),
                        isLoading = false,
                        error = viewModel.buildErrorMessage(lastError, offlineChapterId != null),
                    )
                }
                return
            }

            viewModel.publishChapterPages(result.getOrThrow(), chapterList, chapterNumber, comicType, forceRefresh)
            if (chapterList.comicTitle.isEmpty()) {
                viewModel.FetchComicDetailLambda()
            }
        } catch (e: Exception) {
            // This catches failures from the lookup, the offline load, the fetch or the await, and
            // records whether an offline id was involved.
            viewModel.pageState.update {
                it.copy(
                    isLoading = false,
                    error = viewModel.buildErrorMessage(e, offlineChapterId != null),
                )
            }
        }
    }
}
