/*
 * Gson model of the ad configuration reply: global switch, strategy, entitlements, version, one
 * optional AdConfig per slot and a flat list. Every field has a default, so a missing key keeps
 * its default.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName

data class AdConfigResponse(
    val enabled: Boolean = false,
    val strategy: AdStrategy? = null,
    val entitlements: AdEntitlementSnapshot? = null,
    @SerializedName("config_version") val configVersion: Long = 0L,
    @SerializedName("rewarded_ad") val rewardedAd: AdConfig? = null,
    @SerializedName("interstitial_ad") val interstitialAd: AdConfig? = null,
    @SerializedName("splash_ad") val splashAd: AdConfig? = null,
    @SerializedName("banner_ad") val bannerAd: AdConfig? = null,
    @SerializedName("feed_ad") val feedAd: AdConfig? = null,
    @SerializedName("draw_ad") val drawAd: AdConfig? = null,
    val ads: List<AdConfig> = emptyList()
)
