package app.reader

import com.elrovan.data.model.ComicChapter
import com.elrovan.ui.reader.ComicReaderActivityViewModel
import app.download.ComicRecordStore
import app.download.OfflineCacheKt.getComicMeta
import app.model.FeatureFlags

/**
 * Loads the comic title and chapter list for the reader. Falls back to the
 * static chapters when the HTTP chapter list yields nothing or fails, and to
 * the local download index when neither source has anything.
 */
suspend fun ComicReaderActivityViewModel.loadReaderTitle(comicId: Long, currentChapter: Int): ReaderChapterContext {
        // An empty title and an empty list mean the static source gave nothing. The fallbacks
        // below test for exactly this.
        var title = ""
        var staticChapters: List<ComicChapter> = emptyList()

        // 1. Static comic info and chapters.
        try {
            val result = staticRepository.loadComic(comicId)
            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked first.
                val (comic, chapters) = result.getOrThrow()
                // Save title and cover so the offline fallback can read them back.
                ComicRecordStore.saveComicInfo(comicId, comic.title, comic.cover)
                title = comic.title
                staticChapters = chapters
            }
        } catch (e: Exception) {
            // Static fetch failed; the HTTP chapter list below may still succeed.
            e.message
        }

        // 2. HTTP chapter list and resolution.
        return try {
            val http = apiService.getComicChapters(comicId)
            // A non-zero code or null data counts as an empty list, so resolution still runs on
            // the static data alone.
            val apiChapters = if (http.code == 0) http.data ?: emptyList() else emptyList()
            val resolved = resolveChapterContext(title, staticChapters, apiChapters, currentChapter)
            // The resolved result is used if it has either chapters or a title, even when the
            // other is empty.
            if (resolved.chapters.isNotEmpty() || resolved.comicTitle.isNotEmpty()) {
                ReaderChapterContext(resolved.comicTitle, resolved.chapterTitle, resolved.chapters)
            } else if (staticChapters.isNotEmpty() || title.isNotEmpty()) {
                // Resolution yielded nothing: fall back to the static chapters.
                ReaderChapterContext(title, staticChapters.firstOrNull { it.chapterNum == currentChapter }?.title, staticChapters)
            } else if (FeatureFlags.isEnabled("reader_offline_context")) {
                // Nothing from the network: restore chapter context from the
                // local download index.
                val offlineChapters = loadOfflineChapters()
                if (offlineChapters.isNotEmpty()) {
                    // A missing record gives an empty title, but the offline chapters are still
                    // returned.
                    val record = getComicMeta(comicId)
                    ReaderChapterContext(
                        record?.title ?: "",
                        offlineChapters.firstOrNull { it.chapterNum == currentChapter }?.title,
                        offlineChapters
                    )
                } else ReaderChapterContext()
            } else ReaderChapterContext()
        } catch (e: Exception) {
            // HTTP chapter-list fetch failed: fall back to the static chapters.
            e.message
            // Errors from getComicChapters or from resolution land here. Whatever step 1 stored is
            // still used.
            if (staticChapters.isNotEmpty() || title.isNotEmpty()) {
                ReaderChapterContext(
                    title,
                    staticChapters.firstOrNull { it.chapterNum == currentChapter }?.title,
                    staticChapters
                )
            } else if (staticChapters.isEmpty() && title.isEmpty() && FeatureFlags.isEnabled("reader_offline_context")) {
                // All network paths failed — try offline chapter context
                val offlineChapters = loadOfflineChapters()
                // An empty offline list yields an empty ReaderChapterContext, as when the flag is
                // off.
                if (offlineChapters.isNotEmpty()) {
                    val record = getComicMeta(comicId)
                    ReaderChapterContext(
                        record?.title ?: "",
                        offlineChapters.firstOrNull { it.chapterNum == currentChapter }?.title,
                        offlineChapters
                    )
                } else ReaderChapterContext()
            } else ReaderChapterContext()
        }
    }

/** Static and API chapter lists merged by number (the API entry wins), with the current chapter's title. */
fun resolveChapterContext(title: String, staticChapters: List<ComicChapter>, apiChapters: List<ComicChapter>, currentChapter: Int): ResolvedChapterContext {
    val chapters = (staticChapters + apiChapters).associateBy { it.chapterNum }.values.sortedBy { it.chapterNum }
    return ResolvedChapterContext(title, chapters.firstOrNull { it.chapterNum == currentChapter }?.title, chapters)
}
