/*
 * Downloads a drama's column index from the static API, extracts the "data.json" entry with
 * ZipDecryptor and parses it with Gson. A missing entry, any exception, a code other than 200 or a
 * null payload all yield null.
 */
package ads

import com.elrovan.data.api.StaticColumnIndex
import com.elrovan.data.api.StaticResponse
import com.google.gson.reflect.TypeToken

/**
 * 剧集栏目索引加载器
 * 用于首页静态数据加载
 */
class ColumnIndexLoader(private val owner: DramaRepository, private val dramaId: String) {
    suspend fun load(): StaticColumnIndex? {
        val apiService = owner.staticApiService
        return try {
            val body = apiService.getDramaColumnIndex(dramaId)
            val decrypted = ZipDecryptor.decryptEntry(body.bytes(), "data.json")
            val response = decrypted?.let {
                // The anonymous TypeToken keeps the nested generic type so Gson can rebuild
                // StaticResponse<StaticColumnIndex>.
                owner.gson.fromJson<StaticResponse<StaticColumnIndex>>(
                    it,
                    object : TypeToken<StaticResponse<StaticColumnIndex>>() {}.type
                )
            }
            if (response?.code == 200 && response.data != null) response.data else null
        } catch (e: Exception) {
            e.message
            null
        }
    }
}
