/*
 * Loads categories, hot keywords, home-screen content, drama details, episodes and drama listings.
 * Each method tries its sources in turn and stops at the first one that gives usable data: a
 * cached JSON string, then encrypted zip archives from the static service unpacked by
 * ZipDecryptor, then the regular API, mostly wrapped in RetryHelper. Successful loads are written
 * back to the cache through toJson, so later calls can skip the network. The public methods report
 * errors through Result; only searchDramas lets one exception type through. A drama's archive
 * holds both detail.json and episodes.json, so loading either one also caches the other.
 * getHomeData refuses to run at all unless the signature state checks pass.
 */
package ads

import app.cache.MmkvCache
import app.download.AppPreferences
import app.retry.RetryHelper
import app.signing.SignatureChecker
import app.signing.SignatureState
import com.elrovan.data.api.ApiService
import com.elrovan.data.api.StaticApiService
import com.elrovan.data.api.StaticColumnIndex
import com.elrovan.data.api.StaticContentItem
import com.elrovan.data.api.StaticDramaBanner
import com.elrovan.data.api.StaticResponse
import com.elrovan.data.api.ZipDramaCategoryDramas
import com.elrovan.data.api.ZipDramaCategoryList
import com.elrovan.data.api.ZipDramaDetailResponse
import com.elrovan.data.api.ZipEpisodeList
import com.elrovan.data.model.ApiResponse
import com.elrovan.data.model.Banner
import com.elrovan.data.model.Category
import com.elrovan.data.model.Drama
import com.elrovan.data.model.Episode
import com.elrovan.data.model.HomeColumn
import com.elrovan.data.model.HomeData
import com.elrovan.data.model.PageData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, every caller shares one set of clients and one cache instance. The internal
 * fields are read directly by getHomeData's stale-copy fallback.
 */
@Singleton
class DramaRepository @Inject constructor(
    internal val apiService: ApiService,
    internal val staticApiService: StaticApiService,
    internal val cacheManager: MmkvCache,
    internal val gson: Gson,
    internal val preferenceManager: AppPreferences
) {
    /**
     * The order is cache, then data.json from the category archive, then the API with retries. A
     * failure is returned only when the retried API call still fails.
     */
    suspend fun getCategories(): Result<List<Category>> {
        val cacheKey = "categories"
        // The first argument is the age limit handed to the cache. A null result means there is no
        // usable entry, and the method moves on.
        val cached = cacheManager.get(3_600_000L, cacheKey)
        if (cached != null) {
            try {
                // A parse error or a null parse result falls through to the network path instead
                // of failing the call.
                gson.fromJson<List<Category>>(cached, object : TypeToken<List<Category>>() {}.type)?.let {
                    return Result.success(it)
                }
            } catch (e: Exception) {
                // 缓存解析失败，继续加载
            }
        }
        
        try {
            val encryptedBytes = staticApiService.getDramaCategories().bytes()
            val decrypted = ZipDecryptor.decryptEntry(encryptedBytes, "data.json")
            val categoryResponse = if (decrypted != null) {
                gson.fromJson<ZipDramaCategoryList>(
                    decrypted, object : TypeToken<ZipDramaCategoryList>() {}.type
                )
            } else null
            
            // An archive with an empty list counts as a miss, so the API is asked next. The API
            // path below accepts an empty list.
            if (categoryResponse != null && categoryResponse.list.isNotEmpty()) {
                val categories = categoryResponse.list.map { it.toCategory() }
                cacheManager.put(cacheKey, toJson(categories))
                return Result.success(categories)
            }
        } catch (e: Exception) {
            // 分卷加载失败，走重试接口
        }

        return try {
            // The cache is written inside the retried block, and only for code 0 with non-null
            // data. Any other response becomes an exception that RetryHelper may retry.
            Result.success(RetryHelper.retryWithDefaults {
                val response = apiService.getCategories()
                val data = response.data
                if (response.code == 0 && data != null) {
                    cacheManager.put(cacheKey, toJson(data))
                    data
                } else {
                    throw Exception(response.message)
                }
            })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Reads only the drama archive, on the IO dispatcher, with no API fallback. Any exception, or
     * an archive without a usable episodes.json, gives an IOException failure.
     */
    suspend fun getDramaEpisodes(dramaId: Long): Result<List<Episode>> = withContext(Dispatchers.IO) {
        try {
            val episodes = loadEpisodesFromZip(dramaId)
            if (episodes != null) {
                return@withContext Result.success(episodes)
            }
        } catch (e: Exception) {
            // 分卷加载失败
        }
        
        Result.failure(IOException("无法加载剧集"))
    }

    internal suspend fun loadEpisodesFromZip(dramaId: Long): List<Episode>? {
        // Archives are sharded by the remainder of the id divided by 100, so id 12345 reads shard
        // 45. Kotlin's % keeps the sign, so id -7 gives shard -7.
        val shardIndex = dramaId % 100
        val zipBytes = staticApiService.getDramaZip(shardIndex, dramaId).bytes()
        val files = ZipDecryptor.decryptAllEntries(zipBytes)
        var episodes: List<Episode>? = null
        
        // An empty map, a missing episodes.json or an empty episode list all leave episodes null,
        // which getDramaEpisodes turns into a failure.
        if (files.isNotEmpty()) {
            files["episodes.json"]?.let { episodeJson ->
                val episodeData = gson.fromJson(episodeJson, ZipEpisodeList::class.java)
                if (episodeData != null && episodeData.list.isNotEmpty()) {
                    episodes = episodeData.list.map { it.toEpisode() }

                    // 顺带缓存短剧详情
                    try {
                        // The detail file in the same archive is cached under drama_<id> as a side
                        // effect. Its own try keeps a bad detail file from discarding episodes
                        // that were already parsed.
                        files["detail.json"]?.let { detailJson ->
                            val detailResponse = gson.fromJson(detailJson, ZipDramaDetailResponse::class.java)
                            if (detailResponse != null && detailResponse.code == 0 && detailResponse.data != null) {
                                cacheManager.put("drama_$dramaId", toJson(detailResponse.data.toDrama()))
                            }
                        }
                    } catch (e: Exception) {
                        // 详情缓存失败不影响剧集结果
                    }
                }
            }
        }
        return episodes
    }

    /**
     * This follows the same cache, static and API chain as getCategories, with two static sources:
     * a type-specific archive first, then the generic hot-keyword archive. Cache entries are kept
     * per contentType.
     */
    suspend fun getHotKeywords(contentType: Int): Result<List<String>> {
        val cacheKey = "hot_keywords_ct_$contentType"
        val cached = cacheManager.get(1_800_000L, cacheKey)
        if (cached != null) {
            try {
                gson.fromJson<List<String>>(cached, object : TypeToken<List<String>>() {}.type)?.let {
                    return Result.success(it)
                }
            } catch (e: Exception) {
                // 缓存解析失败，继续加载
            }
        }

        try {
            // contentType 1 and 2 have their own archives. Any other value goes straight to the
            // generic one.
            val encryptedBytes = when (contentType) {
                1 -> staticApiService.getComicHotKeywords().bytes()
                2 -> staticApiService.getDramaHotKeywords().bytes()
                else -> staticApiService.getHotKeywordsFallback().bytes()
            }
            val decrypted = ZipDecryptor.decryptEntry(encryptedBytes, "data.json")
            val hotWordsResponse = if (decrypted != null) {
                gson.fromJson<ApiResponse<List<String>>>(
                    decrypted, object : TypeToken<ApiResponse<List<String>>>() {}.type
                )
            } else null
            if (hotWordsResponse != null && hotWordsResponse.code == 0 && hotWordsResponse.data != null) {
                cacheManager.put(cacheKey, toJson(hotWordsResponse.data))
                return Result.success(hotWordsResponse.data)
            }
        } catch (e: Exception) {
            // 分卷加载失败，尝试兜底热词
        }

        // contentType 0 skips this step, because the step above already fetched the generic
        // archive for it.
        if (contentType != 0) {
            try {
                val encryptedBytes = staticApiService.getHotKeywordsFallback().bytes()
                val decrypted = ZipDecryptor.decryptEntry(encryptedBytes, "data.json")
                val fallbackResponse = if (decrypted != null) {
                    gson.fromJson<ApiResponse<List<String>>>(
                        decrypted, object : TypeToken<ApiResponse<List<String>>>() {}.type
                    )
                } else null
                if (fallbackResponse != null && fallbackResponse.code == 0 && fallbackResponse.data != null) {
                    // The generic list is stored under the type-specific key. Later calls for this
                    // contentType therefore get it from the cache until the entry ages out.
                    cacheManager.put(cacheKey, toJson(fallbackResponse.data))
                    return Result.success(fallbackResponse.data)
                }
            } catch (e: Exception) {
                // 兜底热词加载失败，走重试接口
            }
        }

        // As a last resort, contentType is passed to the API, with retries.
        return try {
            Result.success(RetryHelper.retryWithDefaults {
                val response = apiService.getHotKeywords(contentType)
                val data = response.data
                if (response.code == 0 && data != null) {
                    cacheManager.put(cacheKey, toJson(data))
                    data
                } else {
                    throw Exception(response.message)
                }
            })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The order is signature gate, cache, home archive, retried API, and finally any stored copy
     * of the home data, whatever its age.
     */
    suspend fun getHomeData(): Result<HomeData> {
        // 数据安全通道要求签名自检成功，未通过直接拦截
        val signReason = if (!SignatureChecker.checkEnabled) {
            "install_integrity_untrusted"
        } else {
            // An explicit reason from SignatureState takes priority. Otherwise the checks below
            // run in order and the first match supplies the reason. Only whether a reason exists
            // matters, since every non-null value gives the same failure.
            SignatureState.reasonState.value ?: when {
                SignatureState.challengeState.value != null -> "signature_rejected"
                SignatureState.readyState.value && !SignatureState.validState.value -> "signature_init_failed"
                SignatureState.hasSoftIssue() -> "signature_soft_issue"
                else -> null
            }
        }
        // Any reason stops the call before the cache is read, so cached home data is not served
        // either.
        if (signReason != null) {
            return Result.failure(Exception("签名模块异常，请重启应用后重试"))
        }

        val mode = if (preferenceManager.isReviewMode) "review" else "normal"
        val currentAppId = preferenceManager.staticAppId
        val currentVersion = preferenceManager.staticVersion
        // With review mode, app id "x" and a blank version, the key is home_data_review_x_0.
        // Changing the mode, app id or version therefore reads a separate entry.
        val cacheKey = "home_data_$mode" + "_" + currentAppId + "_" + (if (currentVersion.isBlank()) "0" else currentVersion)
        
        // Home data is read with an age limit of 600_000. That matches the drama listings and is
        // one sixth of the category limit.
        val cached = cacheManager.get(600_000L, cacheKey)
        if (cached != null) {
            try {
                gson.fromJson(cached, HomeData::class.java)?.let { return Result.success(it) }
            } catch (e: Exception) {
                // 缓存解析失败，继续加载
            }
        }

        try {
            // The static app id also names the home archive. A non-null result is cached even when
            // some of its parts came out empty.
            val staticResult = coroutineScope {
                loadHomeDataFromHomeZip(preferenceManager.staticAppId)
            }
            if (staticResult != null) {
                cacheManager.put(cacheKey, toJson(staticResult))
                return Result.success(staticResult)
            }
        } catch (e: Exception) {
            // 静态首页加载失败，走重试接口
        }

        return try {
            Result.success(RetryHelper.retryWithDefaults {
                val response = apiService.getHomeData()
                val data = response.data
                if (response.code == 0 && data != null) {
                    cacheManager.put(cacheKey, toJson(data))
                    data
                } else {
                    throw Exception(response.message)
                }
            })
        } catch (e: Exception) {
            // 重试失败时退回到未校验时效的缓存
            val fallbackData = synchronized(cacheManager) {
                // Holds the cacheManager monitor while it checks the in-memory entry's JSON first
                // and then the string MMKV stores under the same key.
                val cachedItem = cacheManager.memory[cacheKey]
                cachedItem?.json ?: cacheManager.mmkv.decodeString(cacheKey)
            }
            if (fallbackData != null) {
                try {
                    val homeData = gson.fromJson(fallbackData, HomeData::class.java)
                    if (homeData != null) {
                        return Result.success(homeData)
                    }
                } catch (parseException: Exception) {
                    // 过期缓存也无法解析
                }
            }
            // When no stored copy can be parsed, the API's exception is reported, not the parse
            // error.
            Result.failure(e)
        }
    }

    /**
     * Builds HomeData from the decrypted home archive and returns null only when the archive gives
     * no entries. Each part is parsed separately, so a missing or malformed file becomes an empty
     * list or a null index instead of failing the whole load.
     */
    internal suspend fun loadHomeDataFromHomeZip(zipName: String): HomeData? {
        val files = ZipDecryptor.decryptAllEntries(staticApiService.getHomeZip(zipName).bytes())
        if (files.isEmpty()) {
            return null
        }

        val banners: List<Banner> = files["banner.json"]?.let { bannerJson ->
            try {
                // Gson is given the full generic type. The as? cast checks only the raw
                // StaticResponse class, because type arguments are erased at runtime.
                val response = gson.fromJson<Any>(
                    bannerJson, object : TypeToken<StaticResponse<List<StaticDramaBanner>>>() {}.type
                ) as? StaticResponse<List<StaticDramaBanner>>
                response?.data?.map {
                    Banner(it.id, it.name, it.pictureUrl, it.jumpType, it.jumpUrl, it.contentType, it.gender)
                }
            } catch (e: Exception) {
                null
            }
        } ?: emptyList()

        val columnIndex: StaticColumnIndex? = files["column_index.json"]?.let { indexJson ->
            try {
                val response = gson.fromJson<Any>(
                    indexJson, object : TypeToken<StaticResponse<StaticColumnIndex>>() {}.type
                ) as? StaticResponse<StaticColumnIndex>
                response?.data
            } catch (e: Exception) {
                null
            }
        }

        val recommend: List<Drama> = files["recommend.json"]?.let { recommendJson ->
            try {
                val response = gson.fromJson<Any>(
                    recommendJson, object : TypeToken<StaticResponse<List<StaticContentItem>>>() {}.type
                ) as? StaticResponse<List<StaticContentItem>>
                response?.data?.map { it.toDrama() }
            } catch (e: Exception) {
                null
            }
        } ?: emptyList()

        // contentType 1 的栏目只进漫画列表，2 的只进短剧列表，其余两边都进
        val dramaColumns = ArrayList<HomeColumn>()
        val comicColumns = ArrayList<HomeColumn>()
        // A missing or empty column index leaves both column lists empty.
        if (columnIndex != null && columnIndex.columns.isNotEmpty()) {
            for (column in columnIndex.columns) {
                // Column files are looked up by id, so id 12 reads columns/12.json. Columns listed
                // in the index without a file are skipped.
                val columnJson = files["columns/" + column.id + ".json"] ?: continue
                try {
                    val response = gson.fromJson<Any>(
                        columnJson, object : TypeToken<StaticResponse<List<StaticContentItem>>>() {}.type
                    ) as? StaticResponse<List<StaticContentItem>>
                    val items = response?.data
                    if (items != null) {
                        // When contentType is neither 1 nor 2, one dramas list is shared by both
                        // the drama column and the comic column.
                        val dramas = items.map { it.toDrama() }
                        if (column.contentType != 1) {
                            dramaColumns.add(HomeColumn(column.name, dramas, column.gender))
                        }
                        if (column.contentType != 2) {
                            comicColumns.add(HomeColumn(column.name, dramas, column.gender))
                        }
                    }
                } catch (e: Exception) {
                    // 单个栏目解析失败时跳过
                }
            }
        }

        var categories: List<Category> = emptyList()
        try {
            // Categories come straight from the API, in a single attempt with no cache or retry. A
            // failure or non-zero code leaves the list empty instead of failing the home load.
            val response = apiService.getCategories()
            val data = response.data
            if (response.code == 0 && data != null) {
                categories = data
            }
        } catch (e: Exception) {
            // 分类获取失败时使用空列表
        }

        return HomeData(banners, categories, recommend, dramaColumns, comicColumns)
    }

    /**
     * Searches use no cache and no static source, only the retried API.
     */
    suspend fun searchDramas(
        page: Int,
        keyword: String
    ): Result<PageData<Drama>> {
        return try {
            Result.success(RetryHelper.retryWithDefaults {
                val response = apiService.search(keyword, page)
                val data = response.data
                if (response.code == 0 && data != null) {
                    data
                } else {
                    throw Exception(response.message)
                }
            })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The detail comes only from the drama archive, read on the IO dispatcher. A missing or
     * invalid detail.json becomes a failure.
     */
    suspend fun getDrama(dramaId: Long): Result<Drama> {
        return withContext(Dispatchers.IO) {
            try {
                getDramaDetailFromZip(dramaId)?.let { Result.success(it) }
                    ?: Result.failure(Exception("获取短剧详情失败"))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    internal suspend fun getDramaDetailFromZip(dramaId: Long): Drama? {
        // Uses the same shard rule as loadEpisodesFromZip, so both methods read the same archive
        // for a given id.
        val shardIndex = dramaId % 100
        val zipBytes = staticApiService.getDramaZip(shardIndex, dramaId).bytes()
        val files = ZipDecryptor.decryptAllEntries(zipBytes)
        val detailJson = files["detail.json"] ?: return null
        val response = gson.fromJson(detailJson, ZipDramaDetailResponse::class.java)
        // Requires code 0 and non-null data. Anything else returns null, and the episodes file is
        // then ignored.
        if (response?.code == 0 && response.data != null) {
            val drama = response.data.toDrama()
            
            files["episodes.json"]?.let { epJson ->
                try {
                    val epData = gson.fromJson(epJson, ZipEpisodeList::class.java)
                    if (epData != null && epData.list.isNotEmpty()) {
                        val episodes = epData.list.map { it.toEpisode() }
                        // Episodes are cached under episodes_<id> as a side effect. A failure in
                        // this block does not affect the detail result.
                        cacheManager.put("episodes_$dramaId", toJson(episodes))
                    }
                } catch (e: Exception) {
                    // 剧集缓存失败不影响详情结果
                }
            }
            return drama
        }
        return null
    }

    /**
     * Makes one API attempt with no retry or cache. A non-zero code becomes a failure carrying the
     * server's message.
     */
    suspend fun getGuessYouLike(
        page: Int,
        pageSize: Int,
        contentType: Int,
        gender: Int
    ): Result<PageData<Drama>> {
        return try {
            val response = apiService.getGuessYouLike(page, pageSize, contentType, gender)
            if (response.code == 0 && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getDramas(
        page: Int = 1,
        pageSize: Int = 20,
        categoryId: Long? = null,
        orderBy: String? = null,
        searchKey: String? = null
    ): Result<PageData<Drama>> {
        // Only unordered listings with no search key are cached. Category 7, page 2 gives
        // "dramas_7_2", and no category gives "dramas_all_2". pageSize is not in the key, so calls
        // that differ only in it share one entry.
        val cacheKey = if (orderBy == null && searchKey == null) {
            "dramas_" + (categoryId?.toString() ?: "all") + "_" + page
        } else null

        // Only unordered, unsearched listings have a key, so filtered or sorted listings always
        // hit the network.
        if (cacheKey != null) {
            val cached = cacheManager.get(600_000L, cacheKey)
            if (cached != null) {
                try {
                    gson.fromJson<PageData<Drama>>(cached, object : TypeToken<PageData<Drama>>() {}.type)?.let {
                        return Result.success(it)
                    }
                } catch (e: Exception) {
                    // 缓存解析失败，继续加载
                }
            }
        }

        // The static archive serves plain category listings only. A search, a sort or a missing
        // category goes straight to the API. pageSize is not sent here, so the page size comes
        // from the archive.
        if (categoryId != null && orderBy == null && searchKey == null) {
            try {
                val zipBytes = staticApiService.getDramaCategoryDramas(categoryId, page).bytes()
                val decrypted = ZipDecryptor.decryptEntry(zipBytes, "data.json")
                if (decrypted != null) {
                    val categoryData = gson.fromJson(decrypted, ZipDramaCategoryDramas::class.java)
                    // An empty archive list falls through to the API rather than returning an
                    // empty page.
                    if (categoryData != null && categoryData.list.isNotEmpty()) {
                        val pageData = PageData(
                            list = categoryData.list.map { it.toDrama() },
                            total = categoryData.total,
                            page = categoryData.page,
                            pageSize = categoryData.page_size,
                            hasMore = categoryData.page < categoryData.total_pages
                        )
                        if (cacheKey != null) {
                            cacheManager.put(cacheKey, toJson(pageData))
                        }
                        return Result.success(pageData)
                    }
                }
            } catch (e: Exception) {
                // 分卷分类短剧加载失败，降级旧API
            }
        }

        return try {
            Result.success(RetryHelper.retryWithDefaults {
                // orderBy is sent as sort and searchKey as keyword. pageSize reaches only this
                // path.
                val response = apiService.getDramas(page, pageSize, categoryId, keyword = searchKey, sort = orderBy)
                val data = response.data
                if (response.code == 0 && data != null) {
                    if (cacheKey != null) {
                        // Only listings with a cache key are written, matching the read at the top
                        // of the method.
                        cacheManager.put(cacheKey, toJson(data))
                    }
                    data
                } else {
                    throw Exception(response.message)
                }
            })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Every cache write in this class goes through this one Gson instance, which also parses the
     * cached entries back.
     */
    internal fun toJson(value: Any): String = gson.toJson(value)
}
