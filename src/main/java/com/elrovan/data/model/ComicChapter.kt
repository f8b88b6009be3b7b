package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 漫剧章节模型
 */
data class ComicChapter(
    val id: Long,
    @JsonFieldName("comic_id") val comicId: Long,
    @JsonFieldName("chapter_num") val chapterNum: Int,
    val title: String?,
    val cover: String?,
    @JsonFieldName("page_count") val pageCount: Int,
    @JsonFieldName("view_count") val viewCount: Long,
    val status: Int,
    @JsonFieldName("is_free") val isFree: Boolean = false,
    @JsonFieldName("is_unlocked") val isUnlocked: Boolean = false,
    @JsonFieldName("updated_at") val updatedAt: String? = null,
    @JsonFieldName("created_at") val createdAt: String? = null
)
