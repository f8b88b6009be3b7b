/*
 * Holds one comic category as Gson reads it, mapping the JSON key comic_count onto comicCount.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class ComicCategory(
    val id: Long,
    val name: String,
    val icon: String?,
    val cover: String?,
    val description: String?,
    @field:JsonFieldName("comic_count")
    val comicCount: Int,
    val gender: Int = 0,
)
