/*
 * Holds one drama as Gson reads it from JSON, with the aliased SerializedName mapping snake_case
 * keys such as total_episodes to camelCase properties.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as for__2

/**
 * The Kotlin defaults, such as contentType = 2, apply to direct constructor calls; Gson may leave
 * absent keys at zero, false or null instead.
 */
data class Drama(
    val id: Long,
    val title: String,
    val cover: String,
    val description: String?,
    @for__2("total_episodes")
    val totalEpisodes: Int,
    @for__2("free_episodes")
    val freeEpisodes: Int,
    @for__2("category_id")
    val categoryId: Long?,
    val category: Category?,
    val status: Int,
    @for__2("view_count")
    val viewCount: Long,
    @for__2("is_favorited")
    val isFavorited: Boolean = false,
    @for__2("is_subscribed")
    val isSubscribed: Boolean = false,
    @for__2("last_watched_episode")
    val lastWatchedEpisode: Int? = null,
    @for__2("created_at")
    val createdAt: String?,
    @for__2("content_type")
    val contentType: Int = 2
)
