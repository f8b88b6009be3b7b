/*
 * One invited user as parsed by Gson, with snake_case keys mapped to createdAt and rewardDays.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class InviteUser(
    val id: Long,
    val nickname: String?,
    @field:JsonFieldName("created_at") val createdAt: String,
    @field:JsonFieldName("reward_days") val rewardDays: Int = 0
)
