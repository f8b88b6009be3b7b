/*
 * Gson model of a user account: id, nickname, avatar, binding flag, optional email and reward
 * days.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName

data class User(
    val id: Long,
    val nickname: String?,
    val avatar: String?,
    @SerializedName("is_bound") val isBound: Boolean = false,
    val email: String? = null,
    @SerializedName("reward_days") val rewardDays: Int = 0
)
