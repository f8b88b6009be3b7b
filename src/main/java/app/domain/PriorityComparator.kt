package app.domain

import app.download.DownloadedChapterMeta
import download.DownloadPage
import java.io.File

/**
 * Sort orders of the offline store, chosen by kind: 2 chapters by number, 3 stored pages by
 * number, 4 page files by name, 5 (id, time) pairs newest first.
 */
class PriorityComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        2 -> (a as DownloadedChapterMeta).chapterNum.compareTo((b as DownloadedChapterMeta).chapterNum)
        3 -> (a as DownloadPage).pageNum.compareTo((b as DownloadPage).pageNum)
        4 -> (a as File).name.compareTo((b as File).name)
        else -> ((b as Pair<*, *>).second as Long).compareTo((a as Pair<*, *>).second as Long)
    }
}
