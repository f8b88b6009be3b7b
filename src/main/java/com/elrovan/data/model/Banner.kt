/*
 * Holds one banner's title and image, plus a link type with an optional link value, read from
 * snake_case JSON keys.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as for__2

data class Banner(
    val id: Long,
    val title: String,
    val image: String,
    @for__2("link_type") val linkType: Int,
    @for__2("link_value") val linkValue: String?,
    @for__2("content_type") val contentType: Int = 0,
    val gender: Int = 0
)
