/*
 * One promotion tier: a people count paired with its extra days.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class PromoteRule(
    val people: Int,
    @JsonFieldName("extra_days") val extraDays: Int,
)
