/*
 * Reports whether a device account exists, with an optional hint; when not given, these default to
 * false and null.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class DeviceAccountStatus(
    @JsonFieldName("has_device_account") val hasDeviceAccount: Boolean = false,
    @JsonFieldName("device_account_hint") val deviceAccountHint: DeviceAccountHint? = null,
)
