/*
 * Reports reading progress to the API, always sending chapter and page and adding the other fields
 * only when they are positive or true.
 */
package app.reader

import com.elrovan.ui.reader.ComicReaderActivityViewModel

suspend fun ComicReaderActivityViewModel.reportProgress(chapterNum: Int, pageNum: Int, readTimeSeconds: Long, adCount: Long, progressUpdatedAt: Long, isFinished: Boolean, comicId: Long) {
        try { val map = mutableMapOf<String, Any>("chapter_num" to chapterNum, "page_num" to pageNum)
            if (readTimeSeconds > 0L) map["reading_secs"] = readTimeSeconds; if (adCount > 0L) map["ad_count"] = adCount; if (progressUpdatedAt > 0L) map["progress_updated_at"] = progressUpdatedAt; if (isFinished) map["is_finished"] = true
            // Any exception is swallowed, so the caller gets no signal that the report failed.
            apiService.updateComicProgress(comicId, map).code } catch (_: Exception) {}
    }
