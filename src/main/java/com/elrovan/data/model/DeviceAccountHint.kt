/*
 * Wraps an optional display text, read from the JSON key display_text.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class DeviceAccountHint(
    @JsonFieldName("display_text") val displayText: String? = null,
)
