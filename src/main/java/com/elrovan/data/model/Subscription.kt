/*
 * Gson model of one drama subscription: which drama, how far the viewer got (episode and playback
 * position), and update info such as has_update, update_count and latest_episode, mapped from
 * snake_case keys.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("drama_id") val dramaId: Long,
    @SerializedName("drama_title") val dramaTitle: String?,
    val cover: String?,
    @SerializedName("total_episodes") val totalEpisodes: Int = 0,
    @SerializedName("last_watched_episode") val lastWatchedEpisode: Int = 0,
    @SerializedName("last_watched_position") val lastWatchedPosition: Long = 0L,
    @SerializedName("has_update") val hasUpdate: Boolean = false,
    @SerializedName("update_count") val updateCount: Int = 0,
    @SerializedName("latest_episode") val latestEpisode: Int = 0,
    val title: String = "",
    @SerializedName("source_name") val sourceName: String = ""
)
