/*
 * Holds the reader's ad state for one scene: a pass expiry time, a pending challenge with its id,
 * verified flag and expiry, a timer anchor, running totals and an optional entitlement snapshot.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Only scene is required; every other field defaults to zero, false or null. The unannotated scene
 * and entitlements keep their property names as JSON keys.
 */
data class ComicReaderAdState(
    val scene: String,
    @JsonFieldName("pass_until_ms") val passUntilMs: Long = 0L,
    @JsonFieldName("has_pending_challenge") val hasPendingChallenge: Boolean = false,
    @JsonFieldName("challenge_id") val challengeId: String? = null,
    @JsonFieldName("challenge_verified") val challengeVerified: Boolean = false,
    @JsonFieldName("challenge_expires_at_ms") val challengeExpiresAtMs: Long = 0L,
    @JsonFieldName("timer_anchor_ms") val timerAnchorMs: Long = 0L,
    @JsonFieldName("last_grant_mode") val lastGrantMode: String? = null,
    @JsonFieldName("total_reading_secs") val totalReadingSecs: Long = 0L,
    @JsonFieldName("total_ad_count") val totalAdCount: Long = 0L,
    val entitlements: AdEntitlementSnapshot? = null,
)
