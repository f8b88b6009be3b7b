/*
 * Loads comic data for the app by checking a local cache first and then falling back to network
 * services, returning Kotlin Result values so callers never see thrown exceptions. Static
 * endpoints return encrypted zips that ZipDecryptor opens to a JSON entry, while the other service
 * returns coded responses where only code 0 with data counts as success. Cache keys carry the
 * cacheKey suffix, so entries written under one mode, channel or user are never read under
 * another. Comic details travel from downloadComicZip into the memory and persistent stores, and
 * loadComicCached reads them back, trusting the copy only when hasComicUpdated reports no change.
 */
package ads

import app.cache.ComicCache
import app.cache.DetailCacheEntry
import com.elrovan.data.api.ApiService
import com.elrovan.data.api.StaticApiService
import com.elrovan.data.api.ZipChapterList
import com.elrovan.data.api.ZipComicDetail
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicCategory
import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.ChapterPagesResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.download.AppPreferences
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.FeatureFlags
import okhttp3.ResponseBody
import app.retry.RetryHelper

/**
 * The constructor fields are internal so that helper types such as ChapterPagesLoader,
 * CachedFetcher and ComicPageCoroutine can reach the services, cache and settings through the
 * instance they are given.
 */
class ComicRepository(
    internal val staticApi: StaticApiService,
    internal val api: ApiService,
    internal val gson: Gson,
    internal val cache: ComicCache,
    internal val settings: AppPreferences
) {

    /**
     * This never reads the cache, but downloadComicZip still writes the fresh detail to the cache
     * as a side effect. Any exception is recorded and wrapped rather than rethrown.
     */
    suspend fun loadComic(comicId: Long): Result<Pair<Comic, List<ComicChapter>>> = withContext(
        Dispatchers.IO) {
        try {
            Result.success(downloadComicZip(comicId))
        } catch (e: Exception) {
            FeatureFlags.recordError(e)
            Result.failure(e)
        }
    }

    suspend fun loadCategories(): Result<List<CategoryItem>> = withContext(Dispatchers.IO) {
        // Example: with mode normal, channel c1 and user 42 the key is categories_normal_c1_42.
        val key = "categories_${cacheKey()}"

        // Cached copy first, then the static API with retries
        fetchCached(
            key,
            System.currentTimeMillis(),
            "categories",
            "分类解密失败",
            "分类解析失败",
            { staticApi.getCategories() }
        ) { json ->
            gson.fromJson<List<CategoryItem>>(
                json,
                object : TypeToken<List<CategoryItem>>() {}.type
            )
        }
    }

    /**
     * The shape is cache, then network. Cached JSON that fails to parse is ignored so the network
     * is tried. Only a response with code 0 and non-null data is written back, and it is stored in
     * the same serialized form the cache branch parses.
     */
    suspend fun loadChapter(rankingType: Int, period: String): Result<List<RankingItem>> {
        return withContext(Dispatchers.IO) {
            try {
                // 1. 检查缓存
                val key = "ranking_${rankingType}_${period}_${cacheKey()}"
                val cachedData = cache.getString(System.currentTimeMillis(), key)

                if (cachedData != null) {
                    try {
                        val rankingItems = gson.fromJson<List<RankingItem>>(cachedData,
                            object : TypeToken<List<RankingItem>>() {}.type)
                        return@withContext Result.success(rankingItems)
                    } catch (e: Exception) {
                        e.message
                    }
                }

                // 2. 从网络获取
                val input = com.elrovan.data.api.GetRankingReq(
                    type = rankingType.toLong(),
                    period = period
                )
                val response = api.getRanking(input)
                val data = response.data

                return@withContext if (response.code == 0 && data != null) {
                    // 缓存结果
                    cache.putString(key, gson.toJson(data))
                    Result.success(data)
                } else {
                    // A failed response with no message falls back to a fixed default text.
                    Result.failure(Exception(response.message ?: "获取榜单失败"))
                }
            } catch (e: Exception) {
                FeatureFlags.recordError(e)
                Result.failure(e)
            }
        }
    }

    /**
     * This follows the same cache-then-network steps as loadChapter, using a separate key prefix
     * so the two lists never collide in the cache.
     */
    suspend fun loadChapterPage(rankType: Int, rankDate: String): Result<List<RankingChapterItem>> {
        return withContext(Dispatchers.IO) {
            try {
                // 1. 检查缓存
                val key = "ranking_chapter_${rankType}_${rankDate}_${cacheKey()}"
                val cachedData = cache.getString(System.currentTimeMillis(), key)

                if (cachedData != null) {
                    try {
                        val rankingItems = gson.fromJson<List<RankingChapterItem>>(cachedData,
                            object : TypeToken<List<RankingChapterItem>>() {}.type)
                        return@withContext Result.success(rankingItems)
                    } catch (e: Exception) {
                        e.message
                    }
                }

                // 2. 从网络获取
                val input = com.elrovan.data.api.GetChapterRankingReq(
                    rank_type = rankType.toLong(),
                    rank_date = rankDate
                )
                val response = api.getRankingChapterData(input)
                val data = response.data

                return@withContext if (response.code == 0 && data != null) {
                    // 缓存结果
                    cache.putString(key, gson.toJson(data))
                    Result.success(data)
                } else {
                    Result.failure(Exception(response.message ?: "获取章节排行榜失败"))
                }
            } catch (e: Exception) {
                FeatureFlags.recordError(e)
                Result.failure(e)
            }
        }
    }

    /** Splash warm-up: fills the category cache. */
    suspend fun preload() {
        // The Result is dropped. A failure has already been recorded inside fetchCached, so the
        // next loadCategories call simply tries again.
        loadCategories()
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun loadComicList(categoryId: Long, page: Int): Result<Pair<List<Comic>, Int>> {
        // Entries are kept for 3,600,000 ms, which is one hour. When the static zip fails or
        // yields an empty page, ComicPageCoroutine receives the log message and produces the
        // Result instead. The unchecked cast is needed because that fallback's return type is not
        // statically a Result of this pair.
        return withContext(Dispatchers.IO) {
            val key = "comic_list_${categoryId}_${page}_${cacheKey()}"

            // An empty page fails the filter, so it is never cached and goes to the API.
            fetchWithCache(
                key,
                3_600_000L,
                "comic_list",
                "漫画列表解密失败",
                "获取漫画列表失败",
                { CategoryComicsCoroutine(page, categoryId, this@ComicRepository)() as ResponseBody },
                ParseFunction(this@ComicRepository, 1),
                NonEmptyFilter.pairFilter
            ) { message -> ComicPageCoroutine(page, categoryId, this@ComicRepository)(message) } as Result<Pair<List<Comic>, Int>>
        }
    }

    /** Pages of one chapter: cache, then the chapter zip; see ChapterPagesLoader. */
    suspend fun fetchComicDetail(
        comicId: Long, chapterNum: Int, chapterId: Long? = null, forceRefresh: Boolean = false
    ): Result<ChapterPagesResponse> = withContext(Dispatchers.IO) {
        // ChapterPagesLoader receives this repository so it can use the same cache and services,
        // and its result is returned unchanged.
        with(ChapterPagesLoader(forceRefresh, this@ComicRepository, comicId, chapterNum, chapterId)) { invoke() }
    }

    /**
     * With forceRefresh set, both the cache and the update check are skipped. Otherwise a cached
     * copy is returned only when it parses and the server reports no change. If the check fails,
     * hasComicUpdated returns false, so the cached copy is still served.
     */
    suspend fun loadComicCached(comicId: Long, forceRefresh: Boolean = false): Result<Pair<Comic, List<ComicChapter>>> {
        return withContext(Dispatchers.IO) {
            try {
                if (!forceRefresh) {
                    val cachedData = cache.getString(System.currentTimeMillis(), "comic_zip_$comicId")
                    if (cachedData != null) {
                        // Stored as detail JSON, optionally followed by the chapter JSON
                        val parts = cachedData.split("\n---SEPARATOR---\n")
                        val cached = parseZipContent(parts[0], parts.getOrNull(1))
                        if (cached != null && !hasComicUpdated(comicId, cached.first)) {
                            return@withContext Result.success(cached)
                        }
                    }
                }

                Result.success(downloadComicZip(comicId))
            } catch (e: Exception) {
                FeatureFlags.recordError(e)
                Result.failure(e)
            }
        }
    }

    /**
     * Example: normal mode, channel c1 and user 0 give normal_c1_0. The same settings with user 42
     * give normal_c1_42.
     */
    internal fun cacheKey(): String {
        val prefs = settings
        val mode = if (prefs.isReviewMode()) "review" else "normal"
        val channel = prefs.getChannel()
        val userId = prefs.getUserId()
        return mode + "_" + channel + "_" + (if (userId == 0L) "0" else userId)
    }

    // Trimmed text, or null when missing or empty
    private fun normalize(value: String?): String? {
        val trimmed = value?.trim()
        return if (trimmed != null && trimmed.length > 0) trimmed else null
    }

    /**
     * The comic counts as changed when the total chapter count differs or any of latest chapter,
     * update time, view count or favorite count differs. A non-zero code, missing data or any
     * exception leaves the result false, which callers treat as unchanged.
     */
    internal suspend fun hasComicUpdated(comicId: Long, cached: Comic): Boolean {
        var updated = false
        try {
            val response = api.getComicDetail(comicId)
            val data = response.data
            if (response.code == 0 && data != null) {
                var changed = true
                if (data.totalChapters == cached.totalChapters) {
                    if (normalize(data.latestChapter) == normalize(cached.latestChapter)
                        && normalize(data.updatedAt) == normalize(cached.updatedAt)
                        && data.viewCount == cached.viewCount
                        && data.favoriteCount == cached.favoriteCount
                    ) {
                        changed = false
                    }
                }
                if (changed) {
                    cached.totalChapters
                    data.totalChapters
                    cached.viewCount
                    data.viewCount
                    cached.favoriteCount
                    data.favoriteCount
                }
                updated = changed
            } else {
                response.code
                response.message
            }
        } catch (e: Exception) {
            e.message
        }
        return updated
    }

    /**
     * Both a cached value that parses to null and one whose parser throws fall through to the
     * network.
     */
    private suspend fun <T> fetchCached(
        cacheKey: String,
        now: Long,
        logTag: String,
        decryptErrorMessage: String,
        parseErrorMessage: String,
        request: suspend () -> ResponseBody,
        parse: (String) -> T?
    ): Result<T> {
        val cached = cache.getString(now, cacheKey)
        if (cached != null) {
            try {
                val parsed = parse(cached)
                if (parsed != null) {
                    return Result.success(parsed)
                }
            } catch (e: Exception) {
                e.message
            }
        }

        return try {
            // Decryption, parsing and the cache write all happen inside the retried block. The
            // cache is written only after parse succeeds, so JSON that cannot be parsed is never
            // stored.
            Result.success(RetryHelper.retry {
                val json = ZipDecryptor.decryptEntry(request().bytes(), "data.json")
                    ?: throw Exception(decryptErrorMessage)
                val parsed = parse(json) ?: throw Exception(parseErrorMessage)
                cache.putString(cacheKey, json)
                parsed
            })
        } catch (e: Exception) {
            // Once retries are exhausted, the last exception is recorded and returned as a
            // failure.
            FeatureFlags.recordError(e)
            Result.failure(e)
        }
    }

    /**
     * The first path argument is the id modulo 100, so comic 12345 is fetched with 45 and 12345.
     * This throws on failed decryption, a missing detail.json or detail JSON that does not parse
     * to a comic. Callers wrap these throws in Result.
     */
    internal suspend fun downloadComicZip(comicId: Long): Pair<Comic, List<ComicChapter>> {
        val body = staticApi.getComicZip(comicId % 100, comicId)
        val zipBytes = ZipDecryptor.decryptBytes(body.bytes()) ?: throw Exception("漫画ZIP解密失败")

        var detailJson: String? = null
        var chapterJson: String? = null
        ByteArrayInputStream(zipBytes).use { input ->
            ZipInputStream(input).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    if (!entry.isDirectory) {
                        // Only detail.json and chapter.json are read, and all other entries are
                        // skipped. If a name repeats, the later entry overwrites the earlier one.
                        val reader = InputStreamReader(zip)
                        val name = entry.name
                        if (name == "detail.json") {
                            detailJson = reader.readText()
                        } else if (name == "chapter.json") {
                            chapterJson = reader.readText()
                        }
                    }
                    zip.closeEntry()
                    entry = zip.nextEntry
                }
            }
        }

        val detail = detailJson ?: throw Exception("ZIP 中缺少 detail.json")

        // Locking on cache groups the memory entry, the joined value, its _ts timestamp and the
        // eviction step, so other code locking on the same object never sees them half-written.
        // These writes happen before parseZipContent runs.
        synchronized(cache) {
            val now = System.currentTimeMillis()
            cache.comicMemory[comicId] = DetailCacheEntry(detail, chapterJson, now)
            val key = "comic_zip_$comicId"
            val value = if (chapterJson != null) detail + "\n---SEPARATOR---\n" + chapterJson else detail
            cache.zipMmkv.encode(key, value)
            cache.zipMmkv.encode(key + "_ts", now)
            cache.evictOldComics(comicId)
        }

        val result = parseZipContent(detail, chapterJson) ?: throw Exception("ZIP 解析失败")
        result.second.size
        return result
    }

    /**
     * Unlike fetchCached, there is no retry here. A result that parses to null or fails validator is
     * not cached and goes to fallback with emptyDataLogMessage. An exception passes its own message
     * instead.
     */
    internal suspend fun <T : Any> fetchWithCache(
        cacheKey: String,
        ttlMs: Long,
        fallbackErrorMessage: String,
        decryptErrorLogMessage: String,
        emptyDataLogMessage: String,
        staticFetcher: suspend () -> ResponseBody,
        parser: (String) -> T?,
        validator: (T) -> Boolean,
        fallback: suspend (String?) -> Result<T>
    ): Result<T> {
        // ttlMs is passed to getString in the position where the other helpers pass the current
        // time.
        val cached = cache.getString(ttlMs, cacheKey)
        if (cached != null) {
            try {
                val parsed = parser(cached)
                if (parsed != null) {
                    return Result.success(parsed)
                }
            } catch (e: Exception) {
                e.message
            }
        }

        return try {
            val json = ZipDecryptor.decryptEntry(staticFetcher().bytes(), "data.json")
                ?: throw Exception(decryptErrorLogMessage)
            val parsed = parser(json)
            // An empty comic page is rejected here by NonEmptyFilter.pairFilter, so it never
            // replaces a good cached page.
            if (parsed != null && validator(parsed)) {
                cache.putString(cacheKey, json)
                Result.success(parsed)
            } else {
                fallback(emptyDataLogMessage)
            }
        } catch (e: Exception) {
            e.message
            fallback(e.message)
        }
    }

    /** Cache, then the static zip through CachedFetcher; any failure reports [fetchError]. */
    internal suspend fun <T : Any> fetchWithFallback(
        cacheKey: String, cacheTtl: Long, fetchError: String, parseError: String, emptyError: String,
        fetcher: suspend () -> ResponseBody, parser: (String) -> T?
    ): Result<T> {
        // A parser that throws or returns null on the cached JSON is treated as a miss, so the
        // fetch runs.
        cache.getString(cacheTtl, cacheKey)?.let { json -> runCatching { parser(json) }.getOrNull()?.let { return Result.success(it) } }
        return try {
            @Suppress("UNCHECKED_CAST")
            CachedFetcher(fetcher, parseError, parser, emptyError, this, cacheKey).fetch() as Result<T>
        } catch (e: Exception) {
            FeatureFlags.recordError(e)
            // The returned error carries fetchError as its message and keeps the original
            // exception as its cause.
            Result.failure(Exception(fetchError, e))
        }
    }

    /**
     * This returns null when the detail's code is non-zero or its data is missing. Malformed JSON
     * throws from Gson instead, and every caller shown catches that.
     */
    fun parseZipContent(detailJson: String, chapterJson: String?): Pair<Comic, List<ComicChapter>>? {
        val detail = gson.fromJson(detailJson, ZipComicDetail::class.java)
        if (detail.code == 0 && detail.data != null) {
            val data = detail.data
            val comic = Comic(
                data.id,
                data.title,
                data.cover,
                data.author,
                data.description,
                null,
                data.serialStatus ?: if (data.status == 1) 1 else 2,
                data.latest_chapter,
                data.total_chapters,
                data.free_chapters,
                data.category_id,
                data.category_name?.let { name ->
                    ComicCategory(data.category_id ?: 0L, name, null, null, null, 0)
                },
                data.status,
                data.view_count,
                0L,
                data.favorite_count,
                0,
                false,
                null,
                data.updated_at,
                data.created_at
            )
            // With no chapter JSON the comic still loads, with an empty chapter list.
            val chapters = if (chapterJson != null) {
                gson.fromJson(chapterJson, ZipChapterList::class.java).list.map { it.toComicChapter() }
            } else {
                emptyList()
            }
            return Pair(comic, chapters)
        }
        return null
    }

}
