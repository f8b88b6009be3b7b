package com.elrovan.data.api

/**
 * One category entry. Gender is 0 when the constructor does not supply it.
 */
data class StaticCategoryItem(
    val id: Long,
    val name: String,
    val cover: String?,
    val description: String?,
    val comic_count: Int,
    val sort: Int,
    val gender: Int = 0
)
