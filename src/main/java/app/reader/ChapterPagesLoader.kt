/*
 * Loads a chapter's pages, from the offline store or else the network, and puts them before the
 * pages already held in pageState. isLoadingMore is raised before the fetch and cleared in
 * finally, so it brackets every exit path, including the early return on a failed fetch.
 */
package app.reader

import com.elrovan.ui.reader.ComicReaderActivityViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun ComicReaderActivityViewModel.loadChapterPages(chapterId: Int) {
    pageState.update { it.copy(isLoadingMore = true) }
    try {
        val response = loadOfflineChapterPages(chapterId) ?: fetchChapterPagesByNum(chapterId).getOrElse { e ->
            if (e is CancellationException) throw e
            e.message
            return
        }
        val newPages = response.pages
        loadedChapterNums.add(chapterId)

        pageState.update { current ->
            val safePages = trimNewestChapters(ArrayList(newPages + current.pages))
            val mergedChapters = mergeChapterLists(response.chapter, current.chapters)
            current.copy(
                pages = safePages,
                chapters = mergedChapters,
                totalChapters = maxOf(current.totalChapters, mergedChapters.size)
            )
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        // Failures leave the current pages unchanged.
    } finally {
        prefetchRunning = false
        lastLoadTime = System.currentTimeMillis()
        pageState.update { it.copy(isLoadingMore = false) }
    }
}
