/*
 * Reports how many downloads were consumed, defaulting to zero, together with an optional
 * entitlement snapshot.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class DownloadQuotaConsumeResult(
    @JsonFieldName("consumed_count") val consumedCount: Int = 0,
    val entitlements: AdEntitlementSnapshot? = null,
)
