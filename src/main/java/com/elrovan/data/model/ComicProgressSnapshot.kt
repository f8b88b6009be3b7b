/*
 * Holds one comic's reading position, chapter and page, with snake_case JSON keys mapped onto
 * camelCase properties.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both millisecond timestamps default to 0L when a caller leaves them out.
 */
data class ComicProgressSnapshot(
    @JsonFieldName("comic_id") val comicId: Long,
    @JsonFieldName("chapter_num") val chapterNum: Int,
    @JsonFieldName("page_num") val pageNum: Int,
    @JsonFieldName("progress_updated_at_ms") val progressUpdatedAtMs: Long = 0L,
    @JsonFieldName("read_at") val readAt: Long = 0L,
)
