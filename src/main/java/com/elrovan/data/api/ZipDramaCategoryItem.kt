/*
 * Turns one category entry from the API into the app's Category model.
 */
package com.elrovan.data.api

import com.elrovan.data.model.Category

/** ZIP API 分类项（snake_case） */
data class ZipDramaCategoryItem(
    val id: Long,
    val name: String,
    val cover: String?,
    val drama_count: Int,
    val gender: Int = 0
) {
    /**
     * Passes null for the third argument, which the response has no field for.
     */
    fun toCategory(): Category = Category(
        id,
        name,
        null,
        cover,
        drama_count,
        gender
    )
}
