/*
 * Loads one chapter's pages into the reader's page state, using offline pages when they exist and
 * otherwise fetching them over the network. load first puts the state into loading with pages and
 * error cleared. It then merges the chapter into the known chapter list and lets the view model
 * prepend earlier chapters. Finally it publishes the result and saves reading progress. A failed
 * fetch result or any thrown exception goes through setError, which ends loading and stores a
 * message.
 */
package app.reader

import app.download.ComicRecordStore
import app.download.OfflineCacheKt.getComicMeta
import app.model.FeatureFlags
import com.elrovan.data.model.ChapterPagesResponse
import com.elrovan.ui.reader.ComicReaderActivityViewModel
import kotlinx.coroutines.flow.update
import kotlin.math.max

internal class ChapterLoader(
    private val viewModel: ComicReaderActivityViewModel,
    private val chapterIndex: Int,
    private val loadAll: Boolean,
    private val prefetch: Boolean,
) {
    suspend fun load() {
        // Clearing pages up front makes the reader show an empty loading state instead of the
        // previous chapter while this one loads.
        viewModel.pageState.update { it.copy(isLoading = true, error = null, pages = emptyList()) }
        try {
            // 优先使用离线章节，没有时再从网络获取
            val offline = viewModel.loadOfflineChapterPages(chapterIndex)
            val isChapterOffline = offline != null
            val response: ChapterPagesResponse = offline ?: run {
                val result = viewModel.fetchChapterPagesByNum(chapterIndex)
                if (result.isFailure) {
                    setError(result.exceptionOrNull() ?: Exception("加载失败，请稍后重试"))
                    // This return leaves load itself, so a failed fetch records no loaded chapter
                    // number and saves no progress.
                    return
                }
                result.getOrThrow()
            }

            val chapter = response.chapter
            val pages = response.pages
            viewModel.loadedChapterNums.add(chapterIndex)
            // With loadAll and 30 pages this gives 30; without loadAll, or with no pages, it gives
            // 1. The same count becomes prependedPageCount and the saved progress.
            val shownPages = if (loadAll && pages.isNotEmpty()) pages.size else 1
            val currentState = viewModel.pageState.value
            val mergedChapters = viewModel.mergeChapterLists(chapter, currentState.chapters)
            val prepended = viewModel.prefetchPreviousChapters(chapterIndex, pages, mergedChapters, prefetch)
            val chapterTitle = chapter.title ?: "第${chapterIndex}章"

            // totalChapters never shrinks here, because it keeps the larger of the old total and
            // the merged list size.
            viewModel.pageState.update {
                it.copy(
                    pages = prepended.pages,
                    chapters = prepended.chapters,
                    currentChapterNum = chapterIndex,
                    chapterTitle = chapterTitle,
                    comicTitle = if (isChapterOffline) resolveComicTitle(it.comicTitle) else it.comicTitle,
                    totalChapters = max(it.totalChapters, prepended.chapters.size),
                    isLoading = false,
                    prependedPageCount = shownPages,
                )
            }

            // Progress is saved only after the new state has been published.
            ComicRecordStore.saveComicProgress(viewModel.comicId, chapterIndex, shownPages, System.currentTimeMillis())
        } catch (e: Exception) {
            setError(e)
        }
    }

    private fun setError(e: Throwable) {
        viewModel.pageState.update {
            it.copy(isLoading = false, error = FeatureFlags.errorMessageOf(e))
        }
    }

    private fun resolveComicTitle(current: String): String {
        // The current title is kept unless the flag is on and the title is empty; in that case it
        // falls back to the cached meta title, or to an empty string.
        if (!FeatureFlags.isEnabled("reader_offline_comic_meta")) return current
        if (current.isNotEmpty()) return current
        return getComicMeta(viewModel.comicId)?.title.orEmpty()
    }
}
