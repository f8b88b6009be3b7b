package com.elrovan.data.api

import com.google.gson.annotations.SerializedName as for__2

/** ZIP API 详情响应（snake_case） */
data class ZipComicDetailData(
    val id: Long,
    val title: String,
    val cover: String,
    val author: String?,
    val description: String?,
    val category_id: Long?,
    val category_name: String?,
    val free_chapters: Int,
    val total_chapters: Int,
    val latest_chapter: String?,
    val view_count: Long,
    val favorite_count: Long,
    val status: Int,
    @for__2("serial_status") val serialStatus: Int? = null,
    val updated_at: String?,
    val created_at: String?
)
