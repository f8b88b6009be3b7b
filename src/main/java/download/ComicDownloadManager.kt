/*
 * queues offline downloads of comic chapters as WorkManager jobs, but only after charging the ad
 * quota. downloadComic first keeps chapters that have a non-empty page list, are not already DONE
 * and whose download pages can be built. It then asks for quota once, for that count. Only if that
 * succeeds does it write the comic metadata and the downloaded-comic id list to the key-value
 * store. Then, for each chapter, it writes metadata, status, progress counters, the chapter id
 * list and the serialized pages under OfflineCacheKt keys, and enqueues a unique worker whose
 * input holds only the comic and chapter ids.
 */
package download

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import ads.AdRepository
import app.download.DownloadStatus
import app.download.DownloadedChapterMeta
import app.download.DownloadedComicMeta
import app.download.OfflineCacheKt
import app.download.OfflineCacheKt.getChapterIds
import app.download.OfflineCacheKt.getChapterStatus
import app.download.OfflineCacheKt.getDownloadedComicIds
import app.download.OfflineCacheKt.gson as offlineGson
import app.download.OfflineCacheKt.pagesKey
import app.download.OfflineCacheKt.progressKey
import app.download.OfflineCacheKt.totalKey
import com.elrovan.data.download.ComicChapterDownloadWorker
import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.ComicPage
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

/**
 * enqueues chapter downloads using WorkManager.
 * consumes ad quota before allowing downloads.
 */
class ComicDownloadManager(private val context: Context, private val adRepository: AdRepository) {

    /**
     * local Gson serializes only the download pages; metadata and id lists go through the shared
     * offlineGson.
     */
    private val gson = Gson()
    /**
     * a getter, so OfflineCacheKt.kv() is called again on every access rather than cached here.
     */
    private val kv get() = OfflineCacheKt.kv()

    /**
     * queue chapters for download.
     * returns number of chapters queued.
     */
    suspend fun downloadComic(
        bookId:       Long,
        bookTitle:    String,
        bookCoverUrl: String,
        chapters:      List<ComicChapter>,
        pagesByChapterId: Map<Long, List<ComicPage>>,
    ): Int {
        val comicId = bookId
        val cover = bookCoverUrl.trim()

        // skip chapters without pages or already done, and build their download pages
        val toQueue = chapters.mapNotNull { ch ->
            val pages = pagesByChapterId[ch.id] ?: return@mapNotNull null
            if (pages.isEmpty()) return@mapNotNull null
            if (getChapterStatus(ch.id) == DownloadStatus.DONE) return@mapNotNull null
            // a chapter whose pages fail to build is skipped silently and not counted, charged or
            // stored.
            val downloadPages = try {
                DownloadPlanner.buildDownloadPages(pages)
            } catch (e: Exception) {
                return@mapNotNull null
            }
            ch to downloadPages
        }

        // with nothing to queue, it returns before touching ad quota or storage.
        if (toQueue.isEmpty()) return 0

        // consume ad quota for the chapters to queue
        val adResult = adRepository.consumeDownloadQuota(toQueue.size)
        // quota is charged per queued chapter (3 chapters, 3 units); on failure nothing has been
        // written yet, so the call has no side effects.
        if (adResult.isFailure) return 0

        // save comic metadata
        val comicMeta = DownloadedComicMeta(
            comicId,
            bookTitle,
            cover,
        )
        // comic metadata is overwritten on every call, so the latest title and trimmed cover win.
        kv.encode("comic_${comicId}_meta", offlineGson.toJson(comicMeta))

        // add to downloaded ids
        val currentIds = getDownloadedComicIds().toMutableList()
        // the id is appended only when absent, so repeated calls for one comic keep the list free
        // of duplicates.
        if (comicId !in currentIds) {
            currentIds.add(comicId)
            kv.encode("downloaded_comic_ids", offlineGson.toJson(currentIds))
        }

        for ((chapter, downloadPages) in toQueue) {
            // save chapter metadata
            val chapterMeta = DownloadedChapterMeta(
                chapter.id,
                comicId,
                chapter.chapterNum,
                chapter.title,
                downloadPages.size,
                0L,
                DownloadStatus.NONE,
                0,
                downloadPages.size,
            )
            kv.encode("chapter_${chapter.id}_meta", offlineGson.toJson(chapterMeta))
            // the status key gets the raw string QUEUED, while the metadata object carries
            // DownloadStatus.NONE.
            kv.encode("chapter_${chapter.id}_status", "QUEUED")
            kv.encode(progressKey(chapter.id), 0)
            // progress starts at 0 of the page count, e.g. 0 of 12 for a 12-page chapter.
            kv.encode(totalKey(chapter.id), downloadPages.size)

            // add to chapter list for comic
            val chapterIds = getChapterIds(comicId).toMutableList()
            if (chapter.id !in chapterIds) {
                chapterIds.add(chapter.id)
                kv.encode("comic_${comicId}_chapters", offlineGson.toJson(chapterIds))
            }

            // save the pages the worker will download
            kv.encode(pagesKey(chapter.id), gson.toJson(downloadPages))

            // enqueue worker
            val workData = workDataOf(
                "comic_id" to comicId,
                "chapter_id" to chapter.id,
            )
            // the three tags allow lookup by all downloads, by comic or by chapter; the job waits
            // for a connected network and retries with linear backoff from 30 seconds.
            val request = OneTimeWorkRequestBuilder<ComicChapterDownloadWorker>()
                .addTag("comic_download")
                .addTag("comic_$comicId")
                .addTag("chapter_${chapter.id}")
                .setInputData(workData)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                .build()

            // KEEP leaves any unfinished job with this name in place and drops the new request.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "download_chapter_${chapter.id}",
                ExistingWorkPolicy.KEEP,
                request,
            )
        }

        // counts every chapter that passed the filters, including ones whose request KEEP dropped.
        return toQueue.size
    }
}
