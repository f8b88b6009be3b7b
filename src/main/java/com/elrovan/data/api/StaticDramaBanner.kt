/*
 * Holds one banner's picture, jump target and type, gender and sort values.
 */
package com.elrovan.data.api

data class StaticDramaBanner(
    val id: Long,
    val name: String,
    val pictureUrl: String,
    val jumpUrl: String?,
    val jumpType: Int,
    val gender: Int,
    val sort: Int,
    val contentType: Int = 0
)
