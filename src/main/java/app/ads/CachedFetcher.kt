/*
 * Runs the supplied fetcher, decrypts the data JSON from the body, and parses it with the supplied
 * parser. The decrypted string is cached under cacheKey only when the parser returns non-null.
 */
package ads

import okhttp3.ResponseBody

/**
 * API → 解密 → 解析 → 存缓存
 */
class CachedFetcher(
    private val fetcher: suspend () -> ResponseBody,
    private val decryptError: String,
    private val parser: (String) -> Any?,
    private val parseError: String,
    private val repository: ComicRepository,
    private val cacheKey: String
) {
    suspend fun fetch(): Result<out Any> {
        val decryptor = ZipDecryptor.instance
        // 调用接口
        val decrypted = ZipDecryptor.decryptDataJson(decryptor, fetcher().bytes()) ?: run {
            throw Exception(decryptError)
        }

        val result = parser(decrypted) ?: throw Exception(parseError)
        repository.cache.putString(cacheKey, decrypted)
        return Result.success(result)
    }
}
