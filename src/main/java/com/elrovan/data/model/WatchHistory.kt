package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 观看历史
 */
data class WatchHistory(
    @JsonFieldName(value = "drama_id") val dramaId: Long,
    @JsonFieldName(value = "drama_title") val dramaTitle: String,
    val cover: String,
    @JsonFieldName(value = "last_episode_num") val lastEpisodeNum: Int,
    val progress: Int,
    val duration: Int,
    @JsonFieldName(value = "progress_percent") val progressPercent: Int,
    @JsonFieldName(value = "watched_at") val watchedAt: String
)
