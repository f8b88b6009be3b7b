/*
 * Downloads a queued comic chapter's pages to local files from inside a WorkManager worker. It
 * reads the queued page list from the key-value store and fetches current page URLs. It then saves
 * each missing page with up to three tries, refreshing the URLs before each retry. Progress goes
 * to the store and the worker after every page.
 */
package download

import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import com.elrovan.data.download.ComicChapterDownloadWorker
import com.google.gson.Gson
import kotlinx.coroutines.delay
import app.download.OfflineCacheKt
import app.download.OfflineCacheKt.getChapterDir as chapterDir
import app.download.OfflineCacheKt.getChapterMeta
import app.download.OfflineCacheKt.markChapterDone
import app.download.OfflineCacheKt.markChapterFailed
import app.download.OfflineCacheKt.pagesKey
import app.download.OfflineCacheKt.progressKey
import app.download.OfflineCacheKt.totalKey
import java.io.File

suspend fun ComicChapterDownloadWorker.chapterDownloadLoop(): Result {
    val comicId = inputData.getLong("comic_id", 0L)
    val chapterId = inputData.getLong("chapter_id", 0L)
    val kv = OfflineCacheKt.kv()
    val pagesJson = kv.decodeString(pagesKey(chapterId), null)

    // Zero is the read default, so it means the id was absent; with no ids or page list the work
    // fails outright instead of retrying.
    if (comicId == 0L || chapterId == 0L || pagesJson.isNullOrBlank()) {
        markChapterFailed(chapterId)
        return Result.failure()
    }

    kv.encode("chapter_${chapterId}_status", "DOWNLOADING")
    try {
        val pages = Gson().fromJson(pagesJson, Array<QueuedPage>::class.java).toList()
        val chapter = getChapterMeta(chapterId) ?: error("Download chapter metadata is missing")
        // Keyed by page number for lookup; a queued page absent from the response throws and lands
        // in the catch below.
        var latestPages = fetchChapterPages(comicId, chapterId, chapter.chapterNum, pages, false)
            .associateBy { it.pageNum }
        val outputDir = chapterDir(comicId, chapterId)

        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }

        var completed = 0
        var failedCount = 0

        for (page in pages) {
            // completed counts pages handled, whether skipped, saved or failed; page 7 becomes
            // p007.webp.
            completed++
            val targetFile = File(outputDir, "p${"%03d".format(page.pageNum)}.webp")

            // A non-empty file from an earlier run counts as done, so a retried job resumes where
            // it stopped.
            if (targetFile.exists() && targetFile.length() > 0) {
                kv.encode(progressKey(chapterId), completed)
                kv.encode(totalKey(chapterId), pages.size)
                setProgress(workDataOf("progress" to completed, "total" to pages.size))
                continue
            }

            var saved = false
            var attempt = 0
            // Two failures then a success means two 3-second waits and two URL refreshes.
            while (attempt < 3) {
                if (attempt > 0) {
                    // Wait, then request fresh page links before trying again
                    delay(3000L)
                    latestPages = fetchChapterPages(comicId, chapterId, chapter.chapterNum, pages, true)
                        .associateBy { it.pageNum }
                }
                val latest = latestPages[page.pageNum]
                    ?: error("Latest chapter response omitted a queued page")
                saved = downloadImage(latest.url, latest.url, targetFile)
                if (saved) {
                    break
                }
                attempt++
            }

            if (!saved) {
                failedCount++
            }

            setProgress(workDataOf("progress" to completed, "total" to pages.size))
            kv.encode(progressKey(chapterId), completed)
            kv.encode(totalKey(chapterId), pages.size)
        }

        // Saved pages stay on disk, so a retry only fetches the ones that failed.
        return if (failedCount == 0) {
            markChapterDone(chapterId)
            Result.success()
        } else {
            markChapterFailed(chapterId)
            Result.retry()
        }
    } catch (e: Exception) {
        markChapterFailed(chapterId)
        return Result.retry()
    }
}
