package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 漫剧页面/图片模型
 */
data class ComicPage(
    val id: Long,
    @JsonFieldName("chapter_id") val chapterId: Long,
    @JsonFieldName("page_num") val pageNum: Int,
    @JsonFieldName("image_url") val imageUrl: String,
    val width: Int,
    val height: Int
)
