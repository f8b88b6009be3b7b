/*
 * Converts one drama entry of an API category listing into the app's Drama model.
 */
package com.elrovan.data.api

import com.elrovan.data.model.Category
import com.elrovan.data.model.Drama

/** ZIP API 分类列表项（snake_case） */
data class ZipDramaCategoryDramaItem(
    val id: Long,
    val title: String,
    val cover: String,
    val description: String?,
    val total_episodes: Int,
    val view_count: Long,
    val category_name: String?
) {
    /**
     * Missing fields get fixed constants; a non-null category_name yields a Category with id 0L,
     * otherwise the category is null.
     */
    fun toDrama(): Drama = Drama(
        id,
        title,
        cover,
        description,
        total_episodes,
        0,
        null,
        category_name?.let { Category(0L, it, null, null, 0) },
        1,
        view_count,
        false,
        false,
        null,
        null
    )
}
