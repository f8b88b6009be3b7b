/*
 * Loads banners for one contentType from the static API, takes the data.json entry from the
 * returned bytes through ZipDecryptor, parses it with Gson and maps each StaticDramaBanner to a
 * Banner. Every failure path returns null instead of throwing: a request exception, a missing
 * entry, a non-200 code, null data or a parse error.
 */
package ads

import com.elrovan.data.api.StaticDramaBanner
import com.elrovan.data.api.StaticResponse
import com.elrovan.data.model.Banner

/**
 * Banner 数据加载器：API → 解密 → 解析
 */
class BannerLoader(
    private val repository: DramaRepository,
    private val contentType: String
) {
    // 调用接口
    suspend fun load(): ArrayList<Banner>? {
        // A failed request returns null at once, the same result as bad or empty data.
        val resp = try {
            // 调用接口
            repository.staticApiService.getDramaBanners(contentType)
        } catch (e: Exception) {
            e.message
            return null
        }

        return try {
            val bytes = resp.bytes()
            val json = ZipDecryptor.decryptEntry(bytes, "data.json")
            val parsed = json?.let {
                // The anonymous TypeToken keeps the nested generic type, so Gson builds a list of
                // StaticDramaBanner.
                repository.gson.fromJson<StaticResponse<ArrayList<StaticDramaBanner>>>(
                    it,
                    object : com.google.gson.reflect.TypeToken<StaticResponse<ArrayList<StaticDramaBanner>>>() {}.type
                )
            }

            val bannersData = parsed?.data

            // Success here means code 200, unlike the code 0 that the ApiService responses in this
            // package use.
            if (parsed != null && parsed.code == 200 && bannersData != null) {
                // 转为 Banner
                val mapped = bannersData.map { banner ->
                    Banner(
                        id = banner.id,
                        title = banner.name,
                        image = banner.pictureUrl,
                        linkType = banner.jumpType,
                        linkValue = banner.jumpUrl,
                        contentType = banner.contentType,
                        gender = banner.gender
                    )
                }

                // The mapped list is copied into an ArrayList to match the declared return type.
                ArrayList(mapped)
            } else {
                null
            }
        } catch (e: Exception) {
            e.message
            null
        }
    }
}
