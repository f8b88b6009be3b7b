/*
 * A login reply that carries a token and a User, plus flags and an optional hint about a device
 * account. Gson reads the flags and hint from snake_case JSON keys.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class LoginResponse(
    val token: String,
    val user: User,
    @field:JsonFieldName("is_bound") val isBound: Boolean = false,
    @field:JsonFieldName("has_device_account") val hasDeviceAccount: Boolean = false,
    @field:JsonFieldName("device_account_hint") val deviceAccountHint: DeviceAccountHint? = null,
    @field:JsonFieldName("restored_device_account") val restoredDeviceAccount: Boolean = false
)
