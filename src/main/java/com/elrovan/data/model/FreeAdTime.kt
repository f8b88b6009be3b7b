package com.elrovan.data.model

import json.JsonFieldName

/**
 * The annotation gives the JSON key free_ad_until; the value may be null.
 */
data class FreeAdTime(
    @JsonFieldName("free_ad_until")
    val freeAdUntil: String?
)
