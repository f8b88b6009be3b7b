/*
 * Pairs a favorited drama id with its embedded Drama and a creation-time string.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as for__2

data class Favorite(
    @for__2("drama_id")
    val dramaId: Long,
    val drama: Drama,
    @for__2("created_at")
    val createdAt: String
)
