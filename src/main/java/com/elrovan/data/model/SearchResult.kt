package com.elrovan.data.model

import json.JsonFieldName

/**
 * hot_keywords maps to hotKeywords; dramas keeps its own property name.
 */
data class SearchResult(
    val dramas: List<Drama>,
    @JsonFieldName("hot_keywords") val hotKeywords: List<String>,
)
