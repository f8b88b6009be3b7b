/*
 * Holds a snapshot of ad-related limits and timestamps. Gson fills it from JSON, matching each
 * snake_case key to a property through the SerializedName annotation, which is imported under the
 * alias JsonFieldName.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor for Gson to use, and any
 * key missing from the JSON leaves zero in place.
 */
data class AdEntitlementSnapshot(
    @JsonFieldName("server_now_ms") val serverNowMs: Long = 0L,
    @JsonFieldName("reset_at_ms") val resetAtMs: Long = 0L,
    @JsonFieldName("global_ad_free_until_ms") val globalAdFreeUntilMs: Long = 0L,
    @JsonFieldName("comic_ad_free_until_ms") val comicAdFreeUntilMs: Long = 0L,
    @JsonFieldName("pure_mode_until_ms") val pureModeUntilMs: Long = 0L,
    @JsonFieldName("task_daily_count") val taskDailyCount: Int = 0,
    @JsonFieldName("pure_daily_count") val pureDailyCount: Int = 0,
    @JsonFieldName("task_next_watch_at_ms") val taskNextWatchAtMs: Long = 0L,
    @JsonFieldName("pure_next_watch_at_ms") val pureNextWatchAtMs: Long = 0L,
    @JsonFieldName("download_quota_left") val downloadQuotaLeft: Int = 0,
    @JsonFieldName("download_ads_watched_today") val downloadAdsWatchedToday: Int = 0,
    @JsonFieldName("download_next_watch_at_ms") val downloadNextWatchAtMs: Long = 0L,
)
