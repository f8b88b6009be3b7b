/*
 * Holds one static content entry and maps it to the Drama model.
 */
package com.elrovan.data.api

import com.elrovan.data.model.Category
import com.elrovan.data.model.Drama

data class StaticContentItem(
    val id: Long,
    val name: String,
    val picture: String?,
    val introduce: String?,
    val chapterNum: Int,
    val heat: Long,
    val categoryName: String?,
    val contentType: Int
) {
    /**
     * A null picture becomes an empty string, and a category is built only from a non-null
     * categoryName, always with id 0.
     */
    fun toDrama() = Drama(
        id,
        name,
        picture ?: "",
        introduce,
        chapterNum,
        0,
        null,
        categoryName?.let { Category(0L, it, null, null, 0) },
        1,
        heat,
        false,
        false,
        null,
        null,
        contentType
    )
}
