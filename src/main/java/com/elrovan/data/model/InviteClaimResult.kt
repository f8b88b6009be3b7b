/*
 * Holds the server's reply to an invite claim, with status, message and flags, and the inviter's
 * device id. Gson maps the snake_case JSON keys through JsonFieldName, an alias of SerializedName.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class InviteClaimResult(
    val status: String,
    val message: String,
    @field:JsonFieldName("invite_accepted") val inviteAccepted: Boolean,
    @field:JsonFieldName("already_claimed") val alreadyClaimed: Boolean = false,
    @field:JsonFieldName("inviter_device_id") val inviterDeviceId: Long = 0
)
