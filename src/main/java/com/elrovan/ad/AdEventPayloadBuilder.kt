/*
 * Builds the ordered string map sent with an ad tracking event: six fixed keys always come first,
 * and reward_scene and trans_id follow only when they hold non-blank text.
 */
package com.elrovan.ad

/**
 * 构建广告埋点 payload。
 */
internal fun buildAdEventPayload(
    deviceId: String,
    adType: String,
    position: String,
    event: String,
    adUnitId: String = "",
    errorMsg: String = "",
    rewardScene: String? = null,
    transId: String? = null
): LinkedHashMap<String, String> {
    val payload = linkedMapOf(
        "device_id" to deviceId,
        "ad_type" to adType,
        "ad_position" to position,
        "event" to event,
        "ad_unit_id" to adUnitId,
        "error_msg" to errorMsg
    )
    if (!rewardScene.isNullOrBlank()) {
        payload["reward_scene"] = rewardScene
    }
    // Only transId is trimmed before storing: " a1 " becomes "a1", and "  " trims to empty and is
    // left out.
    transId?.trim()?.takeIf { it.isNotEmpty() }?.let {
        payload["trans_id"] = it
    }
    return payload
}
