/*
 * Holds feature switches and static app identifiers, read from snake_case JSON keys through Gson
 * field annotations.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class FeatureConfig(
    @field:JsonFieldName("video_enabled") val videoEnabled: Boolean = true,
    @field:JsonFieldName("comic_enabled") val comicEnabled: Boolean = true,
    @field:JsonFieldName("review_mode") val reviewMode: Boolean = false,
    @field:JsonFieldName("static_app_id") val staticAppId: String = "1",
    @field:JsonFieldName("static_version") val staticVersion: String = "0",
)
