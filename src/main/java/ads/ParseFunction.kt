/*
 * Turns a raw static JSON string into domain objects with Gson, choosing the target type by kind.
 * invoke handles kind 1 itself, decoding a category-comics page into a pair of converted comics
 * and total_pages. Every other kind goes to parse, which decodes categories, comic rankings or
 * drama rankings into a list. Each branch yields null when the response code is not 0 or the data
 * is null, so null marks an unusable payload.
 */
package ads

import com.elrovan.data.api.StaticCategoryComics
import com.elrovan.data.api.StaticCategoryItem
import com.elrovan.data.api.StaticComicItem
import com.elrovan.data.api.StaticDramaRankingData
import com.elrovan.data.api.StaticRankingData
import com.elrovan.data.api.ZipDramaCategoryDramaItem
import com.elrovan.data.model.ApiResponse
import com.elrovan.data.model.ComicCategory
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Parses a static JSON payload. [kind]: 0 = categories, 1 = category comics page,
 * 2 = comic ranking, anything else = drama ranking.
 */
class ParseFunction(
    private val repository: ComicRepository,
    private val kind: Int,
) : (String) -> Any? {

    override operator fun invoke(raw: String): Any? {
        return when (kind) {
            0 -> parse(raw)
            1 -> {
                // The anonymous TypeToken subclass keeps the generic type arguments, which Gson
                // needs to build ApiResponse<StaticCategoryComics> rather than raw maps.
                val type: Type = object : TypeToken<ApiResponse<StaticCategoryComics>>() {}.type
                val response: ApiResponse<StaticCategoryComics> = repository.gson.fromJson(raw, type)
                if (response.code == 0 && response.data != null) {
                    val list = response.data.list.map { it.toComic() }
                    Pair(list, response.data.total_pages)
                } else {
                    null
                }
            }

            // Kind 2 and any other non-1 kind reach parse, whose own when picks ranking or drama
            // decoding by the same kind.
            2 -> parse(raw)
            else -> parse(raw)
        }
    }

    /**
     * When parse is called directly with kind 1, it falls into the else branch and decodes drama
     * ranking data.
     */
    fun parse(raw: String): List<Any>? {
        return when (kind) {
            0 -> {
                val type: Type = object : TypeToken<ApiResponse<List<StaticCategoryItem>>>() {}.type
                val response: ApiResponse<List<StaticCategoryItem>> = repository.gson.fromJson(raw, type)
                if (response.code == 0 && response.data != null) {
                    response.data.map {
                        ComicCategory(
                            it.id,
                            it.name,
                            null,
                            it.cover,
                            it.description,
                            it.comic_count,
                            it.gender,
                        )
                    }
                } else {
                    null
                }
            }

            2 -> {
                val type: Type = object : TypeToken<ApiResponse<StaticRankingData>>() {}.type
                val response: ApiResponse<StaticRankingData> = repository.gson.fromJson(raw, type)
                if (response.code == 0 && response.data != null) {
                    response.data.list.map { it.toComic() }
                } else {
                    null
                }
            }

            else -> {
                val type: Type = object : TypeToken<ApiResponse<StaticDramaRankingData>>() {}.type
                val response: ApiResponse<StaticDramaRankingData> = repository.gson.fromJson(raw, type)
                if (response.code == 0 && response.data != null) {
                    response.data.list.map { it.toDrama() }
                } else {
                    null
                }
            }
        }
    }
}
