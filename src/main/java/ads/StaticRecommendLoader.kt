/*
 * Downloads the static recommendation body for recommendKey, decrypts its data.json entry, parses
 * it with Gson and maps each item to a Drama.
 */
package ads

import com.elrovan.data.api.StaticContentItem
import com.elrovan.data.api.StaticResponse
import com.elrovan.data.model.Drama
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope

class StaticRecommendLoader(private val owner: DramaRepository, private val recommendKey: String) {

    /**
     * Declared as a CoroutineScope extension, so callers need a scope receiver.
     */
    suspend operator fun CoroutineScope.invoke(): List<Drama>? {
        return try {
            val body = owner.staticApiService.getDramaRecommend(recommendKey)
            val decrypted = ZipDecryptor.decryptEntry(body.bytes(), "data.json")
                ?: return null
            val staticResp = owner.gson.fromJson<StaticResponse<List<StaticContentItem>>>(
                decrypted,
                object : TypeToken<StaticResponse<List<StaticContentItem>>>() {}.type
            )
            // Success here means code 200. Any other code, null data, a missing entry or any
            // exception yields null.
            staticResp?.takeIf { it.code == 200 }?.data?.map { it.toDrama() }
        } catch (e: Exception) {
            null
        }
    }
}
