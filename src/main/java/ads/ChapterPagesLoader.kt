/*
 * Loads the page list for one chapter page, trying cached JSON first unless forceRefresh is set,
 * then downloading an encrypted zip from the static API. The cache lookup runs under a lock on
 * repository.cache and checks the memory map before the key-value store, each against ttlMillis.
 * Data from either source is accepted only when it has non-empty pages that pass DownloadPlanner's
 * validity check for this page index and count hint. A rejected cached copy is evicted, and
 * fetched data is written back via putChapter.
 */
package ads

import app.cache.ChapterCacheEntry
import app.cache.ComicCache
import download.DownloadPlanner as ConfigUtils
import app.model.FeatureFlags
import app.retry.RetryHelper
import com.elrovan.data.model.ApiResponse
import com.elrovan.data.model.ChapterPagesResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope

class ChapterPagesLoader(
    private val forceRefresh: Boolean,
    private val repository: ComicRepository,
    private val chapterId: Long,
    private val pageIndex: Int,
    private val pageCountHint: Long?,
) {
    suspend fun CoroutineScope.invoke(): Result<ChapterPagesResponse> {
        // 1. 如果不是强制刷新，则先尝试从缓存中获取数据
        if (!forceRefresh) {
            val cachedJson = synchronized(repository.cache) {
                // 1.1. 根据特性标志决定是否启用缓存，未启用时清空内存缓存
                if (!FeatureFlags.isEnabled("chapter_pages_cache:${chapterId}:${pageIndex}")) {
                    repository.cache.comicMemory.clear()
                    repository.cache.chapterMemory.clear()
                    repository.cache.stringMemory.clear()
                    null
                } else {
                    // 1.2. 从缓存中获取数据
                    val cacheKey = ComicCache.chapterPageKey(pageIndex, chapterId)
                    val now = System.currentTimeMillis()
                    val memEntry = repository.cache.chapterMemory[cacheKey]
                    // A memory entry counts as fresh only while its age is strictly below
                    // ttlMillis; a stale one is dropped before the store is consulted.
                    if (memEntry != null && now - memEntry.timestamp < repository.cache.ttlMillis) {
                        memEntry.json
                    } else {
                        if (memEntry != null) repository.cache.chapterMemory.remove(cacheKey)
                        val json = repository.cache.comicMmkv.decodeString(cacheKey)
                        if (json != null) {
                            // A missing timestamp reads as 0, so its age equals the current epoch
                            // time and the entry is treated as expired and removed.
                            val ts = repository.cache.comicMmkv.decodeLong("${cacheKey}_ts", 0L)
                            // Unlike the memory check, an age exactly equal to ttlMillis still
                            // passes here.
                            if (now - ts > repository.cache.ttlMillis) {
                                repository.cache.comicMmkv.removeValueForKey(cacheKey)
                                repository.cache.comicMmkv.removeValueForKey("${cacheKey}_ts")
                                null
                            } else {
                                // Promotes the stored JSON into memory with the store's original
                                // timestamp, so it expires at the same moment in both places.
                                repository.cache.chapterMemory[cacheKey] = ChapterCacheEntry(json, ts)
                                json
                            }
                        } else null
                    }
                }
            }
            // 1.3. 如果缓存中存在数据，则验证其有效性
            if (cachedJson != null) {
                try {
                    val dataObj = repository.gson.fromJson(cachedJson, ChapterPagesResponse::class.java)
                    // 2. 如果缓存数据有效，则返回成功结果
                    if (dataObj != null && dataObj.pages.isNotEmpty() && ConfigUtils.isChapterPagesValid(
                            dataObj,
                            pageIndex,
                            pageCountHint
                        )
                    ) {
                        return Result.success(dataObj)
                    }
                } catch (e: Exception) {}
                // Reached when parsing threw, returned null or the data failed validation; the
                // entry is removed from memory and store, then the network path runs.
                synchronized(repository.cache) {
                    repository.cache.apply {
                        val k = ComicCache.chapterPageKey(pageIndex, chapterId)
                        chapterMemory.remove(k)
                        comicMmkv.removeValueForKey(k)
                        comicMmkv.removeValueForKey("${k}_ts")
                    }
                }
            }
        }

        return try {
            // 3. 如果缓存为空或无效，则从网络获取数据
            val data = RetryHelper.retryWithDefaults {
                val errMsg = "该章节未采集完成，请稍后再试"
                // 3.1. 使用API获取漫画页面数据
                val resp = repository.staticApi.getChapterPages(chapterId, pageIndex)
                val rawZip = resp.bytes()
                // The response body is a zip, and only its data.json entry is decrypted and
                // parsed; a missing entry or a parse error both end in the fixed fallback message.
                val jsonStr = ZipDecryptor.decryptEntry(rawZip, "data.json")
                val apiResp = jsonStr?.let { json ->
                    try {
                        ZipDecryptor.gson.fromJson<ApiResponse<ChapterPagesResponse>>(
                            json,
                            object : TypeToken<ApiResponse<ChapterPagesResponse>>() {}.type
                        )
                    } catch (e: Exception) {
                        e.message
                        null
                    }
                }
                val msg = errMsg
                // 3.2. 验证响应数据的有效性
                val body = apiResp ?: throw IllegalStateException(msg)
                val data = body.data
                if (body.code == 0 && data != null && data.pages.isNotEmpty() && ConfigUtils.isChapterPagesValid(
                        data,
                        pageIndex,
                        pageCountHint
                    )
                ) {
                    data
                } else {
                    // 如果响应数据无效，则抛出异常
                    val m = body.message
                    // A non-blank server message is preferred; a blank one falls back to the fixed
                    // message.
                    throw IllegalStateException(if (!m.isBlank()) m else msg)
                }
            }

            // 4. 将获取到的数据缓存
            repository.cache.putChapter(pageIndex, chapterId, repository.gson.toJson(data))

            // 5. 返回成功结果
            Result.success(data)
        } catch (e: Exception) {
            // 6. 如果在获取数据过程中出现异常，则记录异常并返回失败结果
            FeatureFlags.report(e)
            // Any failure, including the exception that ends the retries, is reported to
            // FeatureFlags before being returned as a failed Result.
            Result.failure(e)
        }
    }
}
