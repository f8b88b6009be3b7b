/*
 * Copies each emitted ComicReaderUiState into the reader activity's views and fields. emit updates
 * the chrome first. Only for kind 1, and only when the page list is not the same object as the one
 * shown, does it hand off to renderPages. renderPages swaps the page list, resubmits the adapter
 * items and posts a task that keeps the current page or jumps to a requested one.
 */
package app.flow

import android.view.View
import app.reader.ComicReaderUiState
import app.reader.ScrollRestoreTask
import app.reader.ScrollToPageTask
import app.reader.copy
import com.elrovan.ui.reader.ComicReaderActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Applies each reader state to the views. kind 1 also renders pages; other kinds only the chrome
 * (title, loading, error, favourite, chapter list).
 */
class ReaderStateCollector(private val activity: ComicReaderActivity, private val kind: Int) : FlowCollector<ComicReaderUiState> {

    override suspend fun emit(value: ComicReaderUiState) {
        val a = activity
        a.isChapterLoading = value.isLoading || value.isLoadingMore
        // The full-screen loading and error views show only when there are no pages; once pages
        // exist, an error appears as a toast instead.
        a.loadingView.visibility = if (value.isLoading && value.pages.isEmpty()) View.VISIBLE else View.GONE
        a.errorView.visibility = if (value.error != null && value.pages.isEmpty()) View.VISIBLE else View.GONE
        a.errorText.text = value.error.orEmpty()
        if (value.error != null && value.pages.isNotEmpty()) android.widget.Toast.makeText(a, value.error, android.widget.Toast.LENGTH_SHORT).show()
        a.titleView.text = value.chapterTitle.ifEmpty { value.comicTitle }
        // Until the favourite state is resolved, the favourite UI is left untouched.
        if (value.favoriteStateResolved) a.updateFavoriteUI(value.isFavorited)
        a.distinctChapters = a.viewModel.distinctByChapterNum(value.chapters)
        if (a.chapterListShowing) a.chapterAdapter.submitList(a.distinctChapters)
        // === compares references, so an equal but new page list is still rendered, while a
        // re-emit of the same list is not.
        if (kind != 1 || value.pages === a.pages) return
        renderPages(value)
    }

    private fun renderPages(state: ComicReaderUiState) {
        val a = activity
        // Read before a.pages is replaced; the first visible position and its top offset are
        // likewise taken before the new items are submitted.
        val hadPages = a.pages.isNotEmpty()
        a.pages = state.pages
        val items = a.buildReaderItems(state.pages)
        val first = a.layoutManager.findFirstVisibleItemPosition()
        val offset = a.layoutManager.findViewByPosition(first)?.top ?: 0
        if (hadPages && state.prependedPageCount > 0 && first >= 0) {
            // Pages were put in front: keep the reader on the page it was showing.
            a.recyclerView.suppressLayout(true)
            a.adapter.submitList(items) { a.recyclerView.post(ScrollRestoreTask(a, state.pages, state.prependedPageCount, first, offset, items)) }
            return
        }
        // The anchor names the first visible page as chapterId:pageNum, for example 7:3, and is
        // null when no page is at that position.
        val anchor = a.getPageAt(first)?.let { "${it.chapterId}:${it.pageNum}" }
        val target = state.initialScrollPosition
        if (target > 0) a.currentChapterNum = state.currentChapterNum
        a.adapter.submitList(items) {
            a.recyclerView.post(ScrollToPageTask(a, target > 0, target, items, state.pages, anchor, offset))
            if (items.isEmpty() && !state.isLoading) a.loadingView.visibility = View.GONE
        }
        // A jump target is used once; later page lists (prefetch, trim) keep the current place.
        if (target > 0) a.viewModel.pageState.update { it.copy(initialScrollPosition = 0) }
    }
}
