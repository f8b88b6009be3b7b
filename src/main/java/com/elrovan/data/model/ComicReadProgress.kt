/*
 * Holds a chapter and page position plus a finished flag, keyed by snake_case JSON names.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class ComicReadProgress(
    @JsonFieldName("chapter_num") val chapterNum: Int,
    @JsonFieldName("page_num") val pageNum: Int,
    @JsonFieldName("is_finished") val isFinished: Boolean = false,
)
