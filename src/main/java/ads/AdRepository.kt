/*
 * Wraps ApiService calls for ad entitlements, ad config, episode unlocks, ad challenges and
 * passes, and download quota, and returns each outcome as a Kotlin Result instead of throwing. The
 * challenge, state, pass and quota calls save any entitlements snapshot in the response to
 * AdEntitlementManager before checking the response code. fetchAdEntitlements saves its snapshot
 * only on success. Two volatile timestamps, held per instance, let an endpoint be skipped for ten
 * minutes after it answers 403, 404 or 405 or throws. Ad config arrives as a raw HTTP body and
 * goes through parseAdConfig, which checks the code/data envelope before mapping with Gson.
 */
package ads

import app.download.AdEntitlementManager
import com.elrovan.data.api.ApiService
import com.elrovan.data.model.AdConfigResponse
import com.elrovan.data.model.AdEntitlementSnapshot
import com.elrovan.data.model.ComicReaderAdState
import com.elrovan.data.model.DownloadQuotaConsumeResult
import com.google.gson.Gson
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

class AdRepository(
    private val apiService: ApiService,
    private val gson: Gson
) {

    /**
     * Wall-clock time in milliseconds before which fetchAdConfig skips the public config endpoint;
     * 0 means it is not paused. Volatile makes a write visible to other threads but does not make
     * the check-then-set atomic.
     */
    @Volatile
    private var publicConfigRetryAt: Long = 0L

    /**
     * Pause deadline for fetchAdEntitlements; while it is in the future the method fails at once,
     * without a network call.
     */
    @Volatile
    private var entitlementsRetryAt: Long = 0L

    suspend fun fetchAdEntitlements(): Result<AdEntitlementSnapshot> {
        val now = System.currentTimeMillis()
        // Example: a 404 at now = 1,000,000 sets the deadline to 1,600,000, so a call at 1,200,000
        // fails here.
        if (now < entitlementsRetryAt) {
            return Result.failure(Exception("ad entitlements endpoint temporarily disabled"))
        }
        return try {
            val resp = apiService.getAdEntitlements()
            val data = resp.data
            if (resp.code == 0 && data != null) {
                AdEntitlementManager.saveSnapshot(data)
                return Result.success(data)
            }
            // Only these three codes pause the endpoint, for 600,000 ms counted from the time read
            // at entry.
            if (resp.code == 404 || resp.code == 403 || resp.code == 405) {
                entitlementsRetryAt = now + 10 * 60_000L
            }
            Result.failure(DecryptionException(resp.code, resp.message))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Any other thrown error, including a plain network failure, pauses the endpoint for ten
            // minutes. Other non-zero codes leave it open.
            entitlementsRetryAt = now + 10 * 60_000L
            Result.failure(error)
        }
    }

    // Tries the public config endpoint first and falls back to the regular one;
    // an unavailable public endpoint is skipped for ten minutes.
    suspend fun fetchAdConfig(): Result<AdConfigResponse> {
        return try {
            val now = System.currentTimeMillis()
            val response = if (now >= publicConfigRetryAt) {
                // Any error thrown by the public call pauses it and switches to the regular
                // endpoint. An error thrown by that second call reaches the outer catch.
                runCatching { apiService.getAdPublicConfigRaw() }
                    .getOrElse {
                        // Rethrown from the lambda so that a cancelled call does not set the
                        // public pause.
                        if (it is CancellationException) throw it
                        publicConfigRetryAt = now + 10 * 60_000L
                        apiService.getAdConfigRaw()
                    }
            } else {
                apiService.getAdConfigRaw()
            }
            if (response.isSuccessful) {
                return parseAdConfig(response.body()?.string().orEmpty())
            }
            // A non-success response is recognised as coming from the public endpoint by its
            // request path. A failed response from the regular endpoint gets no second attempt.
            val fallbackResponse = if (response.raw().request.url.encodedPath.endsWith("/ad/config/public")) {
                if (response.code() == 404 || response.code() == 403 || response.code() == 405) {
                    publicConfigRetryAt = now + 10 * 60_000L
                }
                // Errors from the fallback call become null, so the failure reported below then
                // uses the original response's code.
                runCatching { apiService.getAdConfigRaw() }.getOrNull()
            } else {
                null
            }
            if (fallbackResponse != null && fallbackResponse.isSuccessful) {
                return parseAdConfig(fallbackResponse.body()?.string().orEmpty())
            }
            // Example: if public returns 404 and regular returns 500, the message is "HTTP 500";
            // if regular throws, it is "HTTP 404".
            Result.failure(Exception("HTTP ${(fallbackResponse ?: response).code()}"))
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    suspend fun unlockEpisode(episodeId: Long): Result<Unit> {
        return try {
            val resp = apiService.unlockEpisode(mapOf("episode_id" to episodeId))
            // Only code 0 counts as success; any data in the response is ignored.
            if (resp.code == 0) Result.success(Unit) else Result.failure(Exception(resp.message))
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    suspend fun claimDramaPlayerAdPass(
        dramaId: Long,
        challengeId: String,
        errorReason: String? = null,
        clientVerified: Boolean = false
    ): Result<ComicReaderAdState> {
        return try {
            // challenge_id is always sent. error_reason is added only when it is non-blank, and
            // client_verified only when it is true, so these keys are left out rather than sent
            // empty or false.
            val body = mutableMapOf<String, Any>("challenge_id" to challengeId)
            if (!errorReason.isNullOrBlank()) body.put("error_reason", errorReason)
            if (clientVerified) body.put("client_verified", true)
            val resp = apiService.claimDramaPlayerAdPass(dramaId, body)
            val data = resp.data
            // Entitlements are saved whenever present, even when the code is non-zero and the
            // result is a failure.
            data?.entitlements?.let(AdEntitlementManager::saveSnapshot)
            if (resp.code == 0 && data != null) Result.success(data)
            else Result.failure(DecryptionException(resp.code, resp.message))
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    suspend fun getComicReaderAdState(comicId: Long): Result<ComicReaderAdState> {
        return try {
            val resp = apiService.getComicReaderAdState(comicId)
            val data = resp.data
            data?.entitlements?.let(AdEntitlementManager::saveSnapshot)
            if (resp.code == 0 && data != null) Result.success(data)
            else Result.failure(DecryptionException(resp.code, resp.message))
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    suspend fun getDramaPlayerAdState(dramaId: Long): Result<ComicReaderAdState> {
        return try {
            val resp = apiService.getDramaPlayerAdState(dramaId)
            val data = resp.data
            data?.entitlements?.let(AdEntitlementManager::saveSnapshot)
            if (resp.code == 0 && data != null) Result.success(data)
            else Result.failure(DecryptionException(resp.code, resp.message))
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    suspend fun createComicReaderAdChallenge(comicId: Long): Result<ComicReaderAdState> {
        return try {
            val resp = apiService.createComicReaderAdChallenge(comicId)
            val data = resp.data
            data?.entitlements?.let(AdEntitlementManager::saveSnapshot)
            if (resp.code == 0 && data != null) Result.success(data)
            else Result.failure(DecryptionException(resp.code, resp.message))
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    suspend fun createDramaPlayerAdChallenge(dramaId: Long): Result<ComicReaderAdState> {
        return try {
            val resp = apiService.createDramaPlayerAdChallenge(dramaId)
            val data = resp.data
            data?.entitlements?.let(AdEntitlementManager::saveSnapshot)
            if (resp.code == 0 && data != null) Result.success(data)
            else Result.failure(DecryptionException(resp.code, resp.message))
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    suspend fun claimComicReaderAdPass(
        comicId: Long,
        challengeId: String,
        errorReason: String? = null,
        clientVerified: Boolean = false
    ): Result<ComicReaderAdState> {
        return try {
            val body = mutableMapOf<String, Any>("challenge_id" to challengeId)
            if (!errorReason.isNullOrBlank()) body.put("error_reason", errorReason)
            if (clientVerified) body.put("client_verified", true)
            val resp = apiService.claimComicReaderAdPass(comicId, body)
            val data = resp.data
            data?.entitlements?.let(AdEntitlementManager::saveSnapshot)
            if (resp.code == 0 && data != null) Result.success(data)
            else Result.failure(DecryptionException(resp.code, resp.message))
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    suspend fun consumeDownloadQuota(count: Int): Result<DownloadQuotaConsumeResult> {
        return try {
            // count is sent as given, with no range check here.
            val resp = apiService.consumeDownloadQuota(mapOf("count" to count))
            val data = resp.data
            data?.entitlements?.let(AdEntitlementManager::saveSnapshot)
            if (resp.code == 0 && data != null) Result.success(data)
            else Result.failure(DecryptionException(resp.code, resp.message))
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    private fun parseAdConfig(body: String): Result<AdConfigResponse> {
        // A blank body fails before JSON parsing, which would otherwise throw on empty input.
        if (body.isBlank()) return Result.failure(Exception("广告配置响应为空"))
        val root = JSONObject(body)
        // A missing or non-numeric code reads as -1, so an envelope without a code field is
        // treated as a failure.
        val code = root.optInt("code", -1)
        val message = root.optString("message")
        val data = root.optJSONObject("data")
        if (code != 0 || data == null) {
            // When the server message is blank, a fixed fallback message is used instead.
            return Result.failure(Exception(message.ifBlank { "广告配置获取失败" }))
        }
        val config = gson.fromJson(data.toString(), AdConfigResponse::class.java)
        // If data carries config_version, its optLong reading replaces the Gson-mapped value. If
        // it can't be read as a long, optLong returns the Gson value. Example: if Gson yields 0
        // and the JSON holds 12, the result carries 12.
        val topLevelVersion = if (data.has("config_version")) {
            data.optLong("config_version", config.configVersion)
        } else {
            config.configVersion
        }
        return Result.success(
            if (topLevelVersion != config.configVersion) {
                // A copy is made only when the versions differ; otherwise the Gson instance is
                // returned as is.
                config.copy(configVersion = topLevelVersion)
            } else {
                config
            }
        )
    }
}
