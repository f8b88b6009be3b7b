/*
 * Carries one comic record decoded from JSON and turns it into the app's Comic model, filling
 * fields the record lacks with fixed defaults.
 */
package com.elrovan.data.api

import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicCategory
import com.google.gson.annotations.SerializedName as JsonFieldName

data class StaticComicItem(
    val id: Long,
    val title: String,
    val cover: String,
    val author: String?,
    val description: String?,
    val category_id: Long?,
    val category_name: String?,
    val view_count: Long,
    val favorite_count: Long,
    val total_chapters: Int,
    val latest_chapter: String?,
    val status: Int,
    @field:JsonFieldName("serial_status")
    val serialStatus: Int? = null
) {
    /**
     * A present serialStatus wins, so serialStatus 3 with status 1 gives 3; a category exists only
     * when category_name is non-null, with id 0 if category_id is null.
     */
    fun toComic() = Comic(
        id,
        title,
        cover,
        author,
        description,
        null,
        // Without a serial status, status 1 stays 1 and anything else becomes 2
        serialStatus ?: if (status == 1) 1 else 2,
        latest_chapter,
        total_chapters,
        null,
        category_id,
        category_name?.let { ComicCategory(category_id ?: 0L, it, null, null, null, 0) },
        status,
        view_count,
        0L,
        favorite_count,
        0,
        false,
        null,
        null,
        null
    )
}
