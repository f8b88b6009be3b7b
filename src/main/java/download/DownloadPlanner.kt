/*
 * Checks comic chapter data and turns it into a download plan. The code throws
 * IllegalStateException on any failure. fetchChapterPages first checks the chapter's own ids. It
 * then calls the caller-supplied fetch function and rejects any response whose chapter or pages do
 * not match the request. buildDownloadPages maps the accepted pages to DownloadPage entries that
 * have resolved, non-empty sources. validatePageNumbers is the page-number rule shared by all
 * three paths, and isChapterPagesValid returns the same kind of checks as a Boolean instead of
 * throwing.
 */
package download

import com.elrovan.data.model.ChapterPagesResponse
import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.ComicPage
import com.elrovan.util.ReleaseSafeImageUrlResolver

internal object DownloadPlanner {
    /**
     * An empty list, any number ≤ 0, or a duplicate fails, so [1,2,2] fails because 2 distinct ≠
     * 3. Gaps are allowed, so [1,3] passes.
     */
    fun validatePageNumbers(values: List<Int>) {
        if (values.isEmpty() ||
            values.any { it <= 0 } ||
            values.distinct().size != values.size
        ) throw IllegalStateException("Download page numbers are invalid")
    }

    /** The pages belong to the requested chapter (and id, when known) with valid page numbers. */
    fun isChapterPagesValid(resp: ChapterPagesResponse, chapterNum: Int, chapterId: Long?): Boolean =
        resp.chapter.chapterNum == chapterNum && (chapterId == null || resp.chapter.id == chapterId) &&
            resp.pages.all { it.chapterId == resp.chapter.id } &&
            runCatching { validatePageNumbers(resp.pages.map { it.pageNum }) }.isSuccess

    fun buildDownloadPages(pages: List<ComicPage>): List<DownloadPage> {
        validatePageNumbers(pages.map { it.pageNum })
        return pages.map { page ->
            val source = ReleaseSafeImageUrlResolver.resolveForNetwork(page.imageUrl).trim()
            if (source.isEmpty()) throw IllegalStateException("Download page source is empty")
            DownloadPage(page.pageNum, source)
        }
    }

    suspend fun fetchChapterPages(
        bookId: Long,
        chapter: ComicChapter,
        fetchDetail: suspend (Long, Int, Long) -> Result<ChapterPagesResponse>
    ): List<ComicPage> {
        val comicId = bookId
        if (comicId <= 0 ||
            chapter.id <= 0 ||
            chapter.chapterNum <= 0 ||
            chapter.comicId != comicId
        ) throw IllegalStateException("Download chapter identity is invalid")
        // getOrThrow rethrows the fetch function's failure unchanged.
        val response = fetchDetail.invoke(
            comicId,
            chapter.chapterNum,
            chapter.id
        ).getOrThrow()
        // The response must match the requested chapter exactly and carry at least one page, and
        // every page must belong to that chapter.
        if (response.chapter.id != chapter.id ||
            response.chapter.comicId != comicId ||
            response.chapter.chapterNum != chapter.chapterNum ||
            response.pages.isEmpty() ||
            response.pages.any { it.chapterId != chapter.id }
        ) throw IllegalStateException("Chapter identity is invalid")
        validatePageNumbers(response.pages.map { it.pageNum })
        return response.pages
    }
}
