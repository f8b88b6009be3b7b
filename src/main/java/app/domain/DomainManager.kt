/*
 * Keeps the domain config fetched from a configured URL and turns it into ordered lists of domains
 * and request URLs. resolveOssDomain lets only one thread fetch at a time, using the monitor in
 * domainRuntimeState. fetchFromOSSOnce parses the response with parseConfig and stores the result
 * in currentConfig. getDomainCandidates and buildUrlCandidates read currentConfig, so while it is
 * null they offer only the fallback domain.
 */
package app.domain

import com.elrovan.app.config.DomainConfigData
import com.elrovan.bridge.N0
import com.elrovan.app.config.BackupDomainData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

object DomainManager {
    /** The domain config URL: a setting (system property elrovan.config.url). */
    @Volatile var cachedOssUrl: String? = System.getProperty("elrovan.config.url")
    /**
     * Written by fetchFromOSSOnce when a fetched config passes parseConfig's checks. Read by
     * apiDomain and getDomainCandidates.
     */
    @Volatile var currentConfig: DomainConfigData? = null
    /**
     * Holds the fetch lock, the retry timing and the resolved static domain. Its cachedOssUrl is
     * separate from the property above, which is the URL fetched from.
     */
    val domainRuntimeState = FetchState()

    /**
     * Yields an empty string, not null, when no config is loaded or its api_domain was empty.
     */
    val apiDomain: String get() = currentConfig?.apiDomain?.takeIf { it.isNotEmpty() } ?: ""

    /** Resolves the domain config off the main thread, ahead of the first request. */
    suspend fun warmup(): String? = withContext(Dispatchers.IO) { resolveOssDomain() }

    /**
     * The order is the config's static domain, then backups of type "static" by ascending weight,
     * then the N0.getLabel() value or LAST_RESORT_STATIC_DOMAIN when that is null. The linked set
     * drops duplicates but keeps each one's first position.
     */
    fun getDomainCandidates(): List<String> {
        val candidates = linkedSetOf<String>()
        val staticDomain = currentConfig?.staticDomain
        val fallbackDomain = N0.getLabel() ?: LAST_RESORT_STATIC_DOMAIN
        normalizeDomain(staticDomain)?.let { candidates.add(it) }
        val backups = currentConfig?.backupDomains.orEmpty()
            .filter { it.type == "static" }
            .sortedBy { it.weight }
        backups.forEach { normalizeDomain(it.domain)?.let(candidates::add) }
        normalizeDomain(fallbackDomain)?.let { candidates.add(it) }
        return candidates.toList()
    }

    fun buildUrlCandidates(pathOrUrl: String): List<String> {
        val result = linkedSetOf<String>()
        val trimmed = pathOrUrl.trim()
        val path = if (trimmed.startsWith("http")) {
            runCatching {
                val url = URL(trimmed)
                buildString {
                    append(url.path)
                    if (!url.query.isNullOrBlank()) append('?').append(url.query)
                }
            }.getOrElse { trimmed }
        } else {
            trimmed
        }
        getDomainCandidates().forEach { domain ->
            normalizeDomain(domain)?.let { result.add("$it/${path.removePrefix("/")}") }
        }
        if (pathOrUrl.startsWith("http")) result.add(pathOrUrl.trim())
        return result.toList()
    }

    /**
     * Only trims, and maps null or blank to null. Scheme and slashes are left as they are.
     */
    fun normalizeDomain(domain: String?): String? = domain?.trim()
        ?.takeIf { it.isNotEmpty() }

    /**
     * Returns null on malformed JSON, on a config_scope or package_name other than the constants,
     * or on a blank static_domain. A missing version or update_time becomes 0.
     */
    fun parseConfig(json: String): DomainConfigData? = runCatching {
        val obj = JsonParser.parseString(json).asJsonObject
        val configScope = obj.stringOrNull("config_scope")
        val packageName = obj.stringOrNull("package_name")
        val staticDomain = obj.stringOrNull("static_domain")
        if (
            configScope != CONFIG_SCOPE ||
            packageName != PACKAGE_NAME ||
            staticDomain.isNullOrBlank()
        ) {
            return@runCatching null
        }
        DomainConfigData(
            apiDomain = obj.stringOrNull("api_domain").orEmpty(),
            staticDomain = staticDomain,
            imageDomain = obj.stringOrNull("image_domain").orEmpty(),
            videoDomain = obj.stringOrNull("video_domain").orEmpty(),
            configScope = configScope,
            packageName = packageName,
            backupDomains = obj.get("backup_domains")?.takeIf { it.isJsonArray }
                ?.let { Gson().fromJson(it, Array<BackupDomainData>::class.java).toList() }.orEmpty(),
            version = obj.get("version")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
            updateTime = obj.get("update_time")?.takeIf { !it.isJsonNull }?.asLong ?: 0L,
        )
    }.getOrNull()

    /**
     * Returns the cached value at once if there is one. Otherwise it waits while another thread
     * fetches, or claims the fetch itself if no fetch has run yet or the retry interval has
     * passed.
     */
    fun resolveOssDomain(): String? {
        val domainState = domainRuntimeState
        domainState.cachedOssUrl?.let { ossUrl -> return ossUrl }
        // Wait while another thread fetches; claim the fetch only once the retry interval has passed
        while (true) {
            val shouldFetch = synchronized(domainState.monitor) {
                domainState.cachedOssUrl?.let { ossUrl -> return ossUrl }
                if (domainState.fetching) {
                    try {
                        domainState.monitor.wait()
                        false
                    } catch (_: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return null
                    }
                } else {
                    val currentTimeMillis = domainState.clock()
                    val lastFetch = domainState.lastFetch
                    // With lastFetch 10_000 and now 40_000, only 30_000 of the 60_000 interval has
                    // passed, so this returns null without fetching.
                    if (lastFetch == null || currentTimeMillis - lastFetch >= domainState.interval) {
                        domainState.fetching = true
                        domainState.lastFetch = currentTimeMillis
                        true
                    } else {
                        return null
                    }
                }
            }
            if (shouldFetch) break
        }
        // Runs outside the lock, so other threads wait on the fetching flag rather than on the
        // network call.
        val fetchedOssUrl = runCatching { fetchFromOSSOnce() }.getOrNull()
        synchronized(domainState.monitor) {
            // A failed or blank result keeps any earlier cached value. lastFetch stays set, so the
            // next attempt waits a full interval.
            if (!fetchedOssUrl?.trim().isNullOrBlank()) {
                val nn = fetchedOssUrl!!.trim()
                domainState.cachedOssUrl = nn
            }
            domainState.fetching = false
            // Woken waiters loop and either find the cache or, after a failure, reach the interval
            // check and return null.
            domainState.monitor.notifyAll()
            return domainState.cachedOssUrl
        }
    }

    private fun fetchFromOSSOnce(): String? {
        // Tries at most one URL, the configured property. If that is unset or blank, the loop is
        // skipped and null is returned.
        val urls = cachedOssUrl?.takeIf { it.isNotBlank() }?.let(::listOf).orEmpty()
        for (ossUrl in urls) {
            try {
                val connection = URL(ossUrl).openConnection() as HttpURLConnection
                connection.connectTimeout = 5_000
                connection.readTimeout = 5_000
                connection.requestMethod = "GET"
                if (connection.responseCode != 200) {
                    connection.responseCode
                    continue
                }
                val config = connection.inputStream.bufferedReader().use { it.readText() }
                    .let(::parseConfig)
                if (config != null) {
                    currentConfig = config
                    config.version
                    config.backupDomains.size
                    // The static domain, not the URL, becomes the cached value in
                    // domainRuntimeState.
                    return config.staticDomain
                }
            } catch (e: Exception) {
                e.message
            }
        }
        return null
    }

    /**
     * Gives null for missing keys, JSON null, objects and arrays.
     */
    private fun JsonObject.stringOrNull(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private const val CONFIG_SCOPE = "package_v1"
    private const val PACKAGE_NAME = "com.example.app"
    private const val LAST_RESORT_STATIC_DOMAIN = "https://static.domain.example"
}
