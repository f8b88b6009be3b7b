package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 漫剧进度响应
 */
data class ComicProgressResponse(
    @JsonFieldName("chapter_num") val chapterNum: Int,
    @JsonFieldName("page_num") val pageNum: Int,
    @JsonFieldName("is_finished") val isFinished: Boolean = false
)
