/*
 * Maps a list element to a key chosen by kind: 0 gives a ComicChapter id, 1 its title, and 2 a
 * DownloadedComicSummary comicId.
 */
package app.ui.downloads

import app.download.DownloadedComicSummary
import com.elrovan.data.model.ComicChapter

class ChapterKeyExtractor(val kind: Int) : Function1<Any?, Any?> {
    companion object {
        val CHAPTER_ID = ChapterKeyExtractor(0)
        val CHAPTER_TITLE = ChapterKeyExtractor(1)
        val DOWNLOAD_KEY = ChapterKeyExtractor(2)
        val CHAPTER_URL = ChapterKeyExtractor(3)
    }

    /**
     * Kinds other than 0, 1 and 2 fall to the else branch and yield null; an element of the wrong
     * type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as ComicChapter).id
            1 -> (p1 as ComicChapter).title
            2 -> (p1 as DownloadedComicSummary).comicId
            else -> null
        }
    }
}
