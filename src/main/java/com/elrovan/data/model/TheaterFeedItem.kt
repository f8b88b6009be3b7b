/*
 * Gson model of one theater feed entry: a drama episode with its cover, optional thumbnail and
 * video URL, and the is_ad_required flag.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName

data class TheaterFeedItem(
    @SerializedName("drama_id") val dramaId: Long,
    @SerializedName("drama_title") val dramaTitle: String?,
    @SerializedName("episode_id") val episodeId: Long,
    @SerializedName("episode_num") val episodeNum: Int,
    val cover: String?,
    val thumbnail: String? = null,
    @SerializedName("video_url") val videoUrl: String? = null,
    @SerializedName("is_ad_required") val isAdRequired: Boolean = false
)
