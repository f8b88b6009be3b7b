package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** 漫剧浏览历史项 */
data class ComicHistoryItem(
    val id: Long,
    val title: String,
    val cover: String,
    val author: String? = null,
    @JsonFieldName("chapter_num") val chapterNum: Int,
    @JsonFieldName("chapter_title") val chapterTitle: String? = null,
    @JsonFieldName("page_num") val pageNum: Int,
    @JsonFieldName("read_at") val readAt: Long,
    @JsonFieldName("total_chapters") val totalChapters: Int = 0,
    @JsonFieldName("is_finished") val isFinished: Boolean = false
)
