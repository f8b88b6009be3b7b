/*
 * Gson fills freeAdUntil from the JSON key free_ad_until, and the value may be null.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class FreeAdTime(
    @JsonFieldName("free_ad_until")
    val freeAdUntil: String?
)
