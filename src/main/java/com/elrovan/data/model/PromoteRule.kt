package com.elrovan.data.model

import json.JsonFieldName

/**
 * Pairs a people count with extra_days; people keeps its property name.
 */
data class PromoteRule(
    val people: Int,
    @JsonFieldName("extra_days") val extraDays: Int,
)
