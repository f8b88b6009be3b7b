/*
 * Sends a comic's chapter and page position to the API, adding each optional field only when it is
 * positive or true, and ignores any failure.
 */
package app.reader

suspend fun ProgressSyncCoroutine(
    chapterNum: Int,
    pageNum: Int,
    readingSecs: Long,
    adCount: Long,
    progressUpdatedAt: Long,
    isFinished: Boolean,
    viewModel: com.elrovan.ui.reader.ComicReaderActivityViewModel,
    comicId: Long
) {
    try {
        val params = mutableMapOf<String, Any>(
            "chapter_num" to chapterNum,
            "page_num" to pageNum
        ).apply {
            // Zero or negative values are left out rather than sent.
            if (readingSecs > 0L) this["reading_secs"] = readingSecs
            if (adCount > 0L) this["ad_count"] = adCount
            if (progressUpdatedAt > 0L) this["progress_updated_at"] = progressUpdatedAt
            if (isFinished) this["is_finished"] = true
        }
        viewModel.apiService.updateComicProgress(comicId, params)
    } catch (e: Exception) { }
}
