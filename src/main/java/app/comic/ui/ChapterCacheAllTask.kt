/*
 * Fetches the page list of each selected chapter one at a time, then passes all selected chapters
 * and the pages gathered so far to the download repository in one call. The queued count comes
 * back as a message in the view model's UI state. A chapter whose page fetch throws has no entry
 * in the page map but stays in the chapter list that is passed on.
 */
package app.comic.ui

import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.ComicPage
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import download.DownloadPlanner
import kotlinx.coroutines.flow.update

// 逐章获取图片地址，再把选中的章节批量加入缓存队列
suspend fun ChapterCacheAllTask(
    chapters: List<ComicChapter>,
    comic: Comic,
    viewModel: ComicDetailViewModel,
    selectedIds: List<Long>
) {
    // Chapters keep the order of the chapters list, not of selectedIds, and a repeated id still
    // selects a chapter only once.
    val targets = chapters.filter { it.id in selectedIds }
    val pagesByChapterId = mutableMapOf<Long, List<ComicPage>>()
    for (ch in targets) {
        try {
            val urls = DownloadPlanner.fetchChapterPages(
                bookId = comic.id,
                chapter = ch,
                fetchDetail = { bookId, sourceId, chapterId ->
                    viewModel.staticRepository.fetchComicDetail(bookId, sourceId, chapterId)
                }
            )
            pagesByChapterId[ch.id] = urls
        } catch (_: Exception) {
            // 获取失败则跳过该章
            ch.chapterNum
        }
    }
    val count = viewModel.downloadRepository.downloadComic(
        bookId = comic.id,
        bookTitle = comic.title,
        bookCoverUrl = comic.cover,
        chapters = targets,
        pagesByChapterId = pagesByChapterId
    )
    // A count of zero or less, for example when no chapter could be queued, gives the failure
    // text.
    val msg = if (count > 0) "已加入缓存队列 $count 话，可在我的缓存查看进度" else "未能加入缓存队列"
    // The message goes into loginError and the loading flag is cleared at the same time.
    viewModel._uiState.update { it.copy(loginLoading = false, loginError = msg) }
}
