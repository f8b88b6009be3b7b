/*
 * Describes a content category with optional icon and cover images and its drama count.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as for__2

data class Category(
    val id: Long,
    val name: String,
    val icon: String?,
    val cover: String?,
    @for__2("drama_count") val dramaCount: Int,
    val gender: Int = 0
)
