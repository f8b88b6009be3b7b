package com.elrovan.data.model

import com.google.gson.annotations.SerializedName

/** adType: 1 splash, 2 feed, 3 banner, 4 reward, 5 interstitial, 6 draw; status 1 = on. */
data class AdConfig(
    @SerializedName("ad_type") val adType: Int = 0,
    @SerializedName("key_name") val keyName: String = "",
    @SerializedName("ad_sdk") val adSdk: Int = 0,
    val status: Int = 0,
    @SerializedName("ad_unit_id") val adUnitId: String = ""
)
