/*
 * Downloads one comic chapter's pages in a WorkManager job, with doWork running
 * chapterDownloadLoop on the IO dispatcher. fetchChapterPages checks the server's chapter detail
 * against a planned page list and turns each planned page into a PageInfo carrying its image URL.
 * downloadImage fetches a single image into a file, either byte for byte or after decrypting and
 * re-encoding it as WebP. Both methods get their repository and OkHttp client from a Hilt entry
 * point that is resolved lazily.
 */
package com.elrovan.data.download

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.account.UrlUtils
import app.model.FeatureFlags
import com.elrovan.data.model.ComicPage
import com.elrovan.util.ReleaseSafeImageUrlResolver
import dagger.hilt.android.EntryPointAccessors
import download.DownloadPlanner
import download.chapterDownloadLoop
import download.DownloadWorkerEntryPoint
import download.PageInfo
import download.QueuedPage
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

class ComicChapterDownloadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * Looked up from the application's Hilt component on first access rather than at construction,
     * so the worker needs no injected constructor.
     */
    private val dependencies: DownloadWorkerEntryPoint by lazy {
        EntryPointAccessors.fromApplication(applicationContext, DownloadWorkerEntryPoint::class.java)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        chapterDownloadLoop()
    }

    internal suspend fun fetchChapterPages(comicId: Long, chapterId: Long, refreshVersion: Int, plannedPages: List<QueuedPage>, isLoading: Boolean): List<PageInfo> {
        val response = dependencies.comicRepository().fetchComicDetail(comicId, refreshVersion, chapterId, isLoading).getOrThrow()
        // A non-positive chapterId fails even if the response echoes it back, and every failed
        // check throws IllegalStateException out of this method.
        check(chapterId > 0L && response.chapter.id == chapterId) { "Chapter mismatch" }
        DownloadPlanner.validatePageNumbers(plannedPages.map(QueuedPage::pageNum))
        val pages = response.pages
        DownloadPlanner.validatePageNumbers(pages.map { it.pageNum })
        check(pages.all { it.chapterId == chapterId }) { "Chapter page mismatch" }
        val pageMap = pages.associateBy(ComicPage::pageNum)
        // The page numbers on both sides must match exactly. With planned pages 1, 2 and 3, a
        // response holding pages 1 and 2 fails this check, and so does one holding pages 1 to 4.
        check(pageMap.keys == plannedPages.map(QueuedPage::pageNum).toSet()) { "Chapter page coverage mismatch" }
        // The result follows the order of plannedPages and keeps each planned index, and after the
        // coverage check getValue cannot miss.
        return plannedPages.map { plannedPage ->
            val imageUrl = pageMap.getValue(plannedPage.pageNum).imageUrl.trim()
            // A URL made only of whitespace is rejected here, because the value was already
            // trimmed.
            check(imageUrl.isNotEmpty()) { "Chapter returned an empty page URL" }
            PageInfo(plannedPage.pageNum, plannedPage.index, imageUrl)
        }
    }

    internal fun downloadImage(imageId: String, imageUrl: String, encrypted: File): Boolean {
        return try {
            val imageIdentifierEncrypted = UrlUtils.isEncryptedUrl(imageId)
            val request = Request.Builder()
                .url(ReleaseSafeImageUrlResolver.resolveForNetwork(imageUrl))
                .build()
            // The response is closed as soon as the body has been read.
            val bytes = dependencies.okHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) return false
                response.body?.bytes()
            } ?: return false
            // The id, not the URL, chooses the decrypt-and-re-encode path.
            if (imageIdentifierEncrypted) {
                val decrypted = FeatureFlags.decrypt(bytes, "ComicChapterDownloadWorker")
                // A null result, or one of four bytes or fewer, returns false before any decode is
                // tried.
                if (decrypted == null || decrypted.size <= 4) return false
                val decoded = BitmapFactory.decodeByteArray(
                    decrypted,
                    0,
                    decrypted.size,
                    BitmapFactory.Options().apply {
                        // RGB_565 uses two bytes per pixel and has no alpha channel, which cuts
                        // the memory used during decoding.
                        inPreferredConfig = Bitmap.Config.RGB_565
                    }
                ) ?: return false
                FileOutputStream(encrypted).use { output ->
                    @Suppress("DEPRECATION")
                    val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Bitmap.CompressFormat.WEBP_LOSSY
                    } else {
                        Bitmap.CompressFormat.WEBP
                    }
                    decoded.compress(format, 85, output)
                }
                decoded.recycle()
            } else {
                FileOutputStream(encrypted).use { output -> output.write(bytes) }
            }
            true
        } catch (e: Exception) {
            false
        }
    }

}
