/*
 * The result reaches callback as the new favourite value on success, or as null on every early
 * exit or failure. Title, cover and chapter total start from the page state and cached meta. A
 * fetched detail replaces them only with non-empty values or a positive total. The remote add or
 * remove call must succeed before the preference, bookshelf order, page state and broadcast are
 * changed. A failure after that call still reports null, even though the remote call did not
 * throw.
 */
package app.reader

import app.download.ComicRecordStore
import app.download.BookshelfStore
import app.comic.ui.BookshelfEvents
import app.comic.ui.ComicFavoriteChanged
import com.elrovan.data.model.Comic
import com.elrovan.ui.reader.ComicReaderActivityViewModel
import kotlinx.coroutines.flow.update

/**
 * 从阅读器切换本漫画的收藏状态：收藏状态未确定时先拉取漫画详情，
 * 调用收藏接口后同步本地记录与书架，并广播收藏变更。
 */
internal class ComicFavoriteUpdater(
    private val viewModel: ComicReaderActivityViewModel,
    private val callback: (Boolean?) -> Unit,
) {
    suspend fun update() {
        val manager = viewModel.preferenceManager
        // With an unbound manager nothing is fetched or changed.
        if (!manager.isBound()) {
            callback(null)
            return
        }
        val cid = viewModel.comicId
        val state = viewModel.pageState.value
        val fallbackTitle = state.comicTitle
        val cached = app.download.ComicRecordStore.getComicMeta(cid)
        val fallbackCover = cached?.cover.orEmpty()
        val fallbackTotal = state.totalChapters

        var name = fallbackTitle
        var cover = fallbackCover
        var total = fallbackTotal
        val wasFav: Boolean

        // Once the state is resolved, no detail is fetched, so name, cover and total stay the
        // fallback values.
        if (state.favoriteStateResolved) {
            wasFav = state.isFavorited
        } else {
            val detail = try {
                viewModel.apiService.getComicDetail(cid)
            } catch (_: Exception) {
                callback(null)
                return
            }
            val comic = detail.data
            // A non-zero code or missing data is treated the same as a failed request.
            if (detail.code != 0 || comic == null) {
                callback(null)
                return
            }
            name = comic.title.ifEmpty { name }
            cover = comic.cover.ifEmpty { cover }
            if (comic.totalChapters > 0) total = comic.totalChapters
            app.download.ComicRecordStore.saveComicInfo(cid, name, cover)
            wasFav = comic.isFavorited
            viewModel.pageState.update {
                it.copy(
                    isFavorited = wasFav,
                    favoriteStateResolved = true,
                    comicTitle = name.ifEmpty { it.comicTitle },
                )
            }
        }
        // The new state is always the inverse of the known one.
        val next = !wasFav

        try {
            if (wasFav) viewModel.apiService.removeComicFavorite(cid)
            else viewModel.apiService.addComicFavorite(cid)
        } catch (_: Exception) {
            callback(null)
            return
        }

        try {
            manager.setComicFavorite(cid, next)
            if (next) {
                // Favouriting puts cid first, ahead of the previously saved order.
                BookshelfStore.saveBookshelfOrder(ArrayList(listOf(cid) + BookshelfStore.loadBookshelfOrder()))
            } else if (cid > 0) {
                BookshelfStore.removeBookshelfIdsIn(setOf(cid))
            }

            viewModel.pageState.update { it.copy(isFavorited = next, favoriteStateResolved = true) }

            val savedMeta = app.download.ComicRecordStore.getComicMeta(cid)
            // A blank name falls back to the saved meta title, then to the generated label; for
            // example, cid 42 becomes "漫画42".
            val effectiveName = name.ifBlank { savedMeta?.title.orEmpty() }
            val effectiveCover = cover.ifBlank { savedMeta?.cover.orEmpty() }
            val comic = Comic(
                cid,
                effectiveName.ifBlank { "漫画$cid" },
                effectiveCover,
                null,
                null,
                null,
                1,
                null,
                total,
                null,
                null,
                null,
                1,
                0L,
                0L,
                0L,
                0,
                next,
                null,
                null,
                null,
            )
            BookshelfEvents.publisher.post(ComicFavoriteChanged(comic, next))
            // The callback runs only after the change event has been posted.
            callback(next)
        } catch (_: Exception) {
            callback(null)
        }
    }
}
