/*
 * Fetches one column's content as an encrypted zip from basePath plus the column's static path,
 * decrypts data.json and maps each item to a Drama. It returns the column paired with its dramas,
 * or null on any failure, so callers cannot tell a bad response from a network error.
 */
package ads

import com.elrovan.data.api.StaticColumnItem
import com.elrovan.data.api.StaticContentItem
import com.elrovan.data.api.StaticResponse
import com.elrovan.data.model.Drama
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope

class ColumnContentLoader(
    private val basePath: String,
    private val column: StaticColumnItem,
    private val repository: DramaRepository,
) {
    suspend fun CoroutineScope.invoke(): Pair<StaticColumnItem, List<Drama>>? {
        return try {

            // 1. 拼接路径并获取原始 ZIP 字节
            val path = "$basePath/${column.staticPath}"
            val rawZip = repository.staticApiService.getDramaColumnContent(path).bytes()
            // 2. 解密出 JSON 字符串
            val jsonStr = ZipDecryptor.decryptEntry(rawZip, "data.json")
            // 3. 解析为 StaticResponse
            val staticResp = jsonStr?.let {
                repository.gson.fromJson<StaticResponse<List<StaticContentItem>>>(
                    it,
                    object : TypeToken<StaticResponse<List<StaticContentItem>>>() {}.type
                )
            }

            // 4. 校验响应结构
            if (staticResp == null || staticResp.code != 200 || staticResp.data == null) return null

            // 5. 将 StaticContentItem 转换为 Drama
            val list = staticResp.data.map { it.toDrama() }

            // 6. 返回 Pair
            column to list
        } catch (e: Exception) {
            // 7. 异常时读取列名及错误消息，并返回 null
            val colName = column.name
            val msg = e.message
            null
        }
    }
}
