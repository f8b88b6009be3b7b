/*
 * Invite data mapped by Gson from snake_case keys; the claim flag and inviter device id are
 * nullable, so either may be absent.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class PromoteInfo(
    @JsonFieldName("invite_code") val inviteCode: String,
    @JsonFieldName("invite_num") val inviteNum: Int,
    @JsonFieldName("share_url") val shareUrl: String,
    @JsonFieldName("can_claim_invite_code") val canClaimInviteCode: Boolean? = null,
    @JsonFieldName("inviter_device_id") val inviterDeviceId: Long? = null,
)
