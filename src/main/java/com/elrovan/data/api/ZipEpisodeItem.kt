/*
 * Converts one episode entry from the list response into the app's Episode model, carrying the
 * playback fields (video URL, decrypt key and IV, m3u8 and encryption flags), which default to
 * null or false when absent.
 */
package com.elrovan.data.api

import com.elrovan.data.model.Episode

// 剧集列表 data 结构
data class ZipEpisodeItem(
    val id: Long,
    val drama_id: Long,
    val episode_num: Int,
    val title: String?,
    val cover: String?,
    val thumbnail: String?,
    val duration: Int,
    val is_free: Boolean,
    val video_url: String?,
    val decrypt_key: String? = null,
    val decrypt_iv: String? = null,
    val is_m3u8: Boolean = false,
    val is_encrypted: Boolean = false
) {
    /**
     * The arguments are positional, so their order must follow Episode's constructor; swapping
     * same-typed neighbours such as title and cover, or the two is_free flags, would still
     * compile.
     */
    fun toEpisode(): Episode = Episode(
        id,
        drama_id,
        episode_num,
        title,
        cover,
        duration,
        is_free,
        is_free, // free episodes count as unlocked
        thumbnail,
        video_url,
        decrypt_key,
        decrypt_iv,
        is_m3u8,
        is_encrypted
    )
}
