/*
 * Holds one comic as Gson reads it from JSON, mapping snake_case keys onto camelCase properties
 * through annotations on the backing fields. Nested category and read-progress objects become
 * their own types, and getters compute display values from raw fields on each call instead of
 * storing them.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class Comic(
    val id: Long,
    val title: String,
    val cover: String,
    val author: String?,
    val description: String?,
    val tags: String?,
    @field:JsonFieldName("serial_status")
    val serialStatus: Int = 1,
    @field:JsonFieldName("latest_chapter")
    val latestChapter: String?,
    @field:JsonFieldName("total_chapters")
    val totalChapters: Int,
    @field:JsonFieldName("free_chapters")
    val freeChapters: Int?,
    @field:JsonFieldName("category_id")
    val categoryId: Long?,
    val category: ComicCategory?,
    val status: Int,
    @field:JsonFieldName("view_count")
    val viewCount: Long = 0,
    @field:JsonFieldName("like_count")
    val likeCount: Long = 0,
    @field:JsonFieldName("favorite_count")
    val favoriteCount: Long = 0,
    @field:JsonFieldName("comment_count")
    val commentCount: Int = 0,
    @field:JsonFieldName("is_favorited")
    val isFavorited: Boolean = false,
    @field:JsonFieldName("last_read")
    val lastRead: ComicReadProgress? = null,
    @field:JsonFieldName("updated_at")
    val updatedAt: String?,
    @field:JsonFieldName("created_at")
    val createdAt: String?,
) {
    /** 连载状态标签 */
    val statusText: String
        get() = if (serialStatus == 1) "连载中" else "已完结"

    /**
     * Splits the comma-separated tags string, trims each piece and drops empty ones, so "a, ,b"
     * gives [a, b] and null tags give an empty list.
     */
    val tagList: List<String>
        get() = tags?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    /**
     * Uses the same rule as statusText, which labels every value other than 1 as finished.
     */
    val isSerial: Boolean get() = serialStatus == 1
}
