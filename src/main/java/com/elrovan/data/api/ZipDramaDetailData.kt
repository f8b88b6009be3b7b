package com.elrovan.data.api

import com.elrovan.data.model.Category
import com.elrovan.data.model.Drama

// 短剧详情 data 结构
data class ZipDramaDetailData(
    val id: Long,
    val title: String,
    val cover: String,
    val description: String?,
    val category_id: Long?,
    val category_name: String?,
    val total_episodes: Int,
    val free_episodes: Int,
    val view_count: Long,
    val status: Int
) {
    /**
     * A Category exists only when category_name is present, falling back to id 0 without
     * category_id; the trailing arguments are always fixed.
     */
    fun toDrama(): Drama = Drama(
        id = id, title = title, cover = cover, description = description,
        totalEpisodes = total_episodes, freeEpisodes = free_episodes,
        categoryId = category_id,
        category = category_name?.let { Category(id = category_id ?: 0, name = it, null, null, 0) },
        status = status, viewCount = view_count,
        isFavorited = false, isSubscribed = false, lastWatchedEpisode = null, createdAt = null
    )
}
