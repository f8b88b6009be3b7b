/*
 * Wraps a reward flag, an optional reward scene and an optional nested AdEntitlementSnapshot, all
 * parsed from one JSON object.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class AdLogResult(
    @JsonFieldName("reward_granted") val rewardGranted: Boolean = false,
    @JsonFieldName("reward_scene") val rewardScene: String? = null,
    val entitlements: AdEntitlementSnapshot? = null,
)
