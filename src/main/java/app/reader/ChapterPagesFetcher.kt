/*
 * Loads one chapter's pages, trying the offline store first and the network when that returns
 * null, and appends them after the pages already held in pageState. A failed network fetch returns
 * early and leaves the state unchanged.
 */
package app.reader

import com.elrovan.ui.reader.ComicReaderActivityViewModel
import kotlinx.coroutines.flow.update

internal suspend fun ComicReaderActivityViewModel.fetchChapterPagesInto(chapterNum: Int) {
    try {
        val response = loadOfflineChapterPages(chapterNum) ?: fetchChapterPagesByNum(chapterNum).getOrElse { e ->
            e.message
            return
        }
        val newPages = response.pages
        loadedChapterNums.add(chapterNum)

        pageState.update { state ->
            val updatedPages = trimOldestChapters(ArrayList(state.pages + newPages))
            val mergedChapters = mergeChapterLists(response.chapter, state.chapters)
            state.copy(
                pages = updatedPages,
                chapters = mergedChapters,
                totalChapters = maxOf(state.totalChapters, mergedChapters.size),
                initialScrollPosition = newPages.size
            )
        }
    } catch (e: Exception) {
        // Failures leave the current pages unchanged.
    } finally {
        // The finally block also runs after the early return from getOrElse, so this reset happens
        // on every exit path.
        initialized = false
        lastLoadTime = System.currentTimeMillis()
    }
}
