/*
 * Describes one episode of a drama, linked by dramaId, with optional playback data: a video URL,
 * its decrypt key and IV, and m3u8 and encryption flags.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as for__2

/**
 * Media fields default to null or false, so an episode can be built without playback data.
 */
data class Episode(
    val id: Long,
    @for__2("drama_id")
    val dramaId: Long,
    @for__2("episode_num")
    val episodeNum: Int,
    val title: String?,
    val cover: String?,
    val duration: Int,
    @for__2("is_free")
    val isFree: Boolean,
    @for__2("is_unlocked")
    val isUnlocked: Boolean = false,
    val thumbnail: String? = null,
    // Video/Media URL fields
    @for__2("video_url")
    val videoUrl: String? = null,
    @for__2("decrypt_key")
    val decryptKey: String? = null,
    @for__2("decrypt_iv")
    val decryptIv: String? = null,
    @for__2("is_m3u8")
    val isM3u8: Boolean = false,
    @for__2("is_encrypted")
    val isEncrypted: Boolean = false
)
