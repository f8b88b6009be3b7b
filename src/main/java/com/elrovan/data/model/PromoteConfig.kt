/*
 * Promotion settings read by Gson from snake_case JSON: first reward days plus a list of
 * PromoteRule tiers.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class PromoteConfig(
    @JsonFieldName("first_reward_days") val firstRewardDays: Int,
    val rules: List<PromoteRule>,
    @JsonFieldName("promotion_title") val promotionTitle: String,
    @JsonFieldName("promotion_desc") val promotionDesc: String,
)
