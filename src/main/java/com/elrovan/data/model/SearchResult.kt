/*
 * Search response from Gson: matching dramas plus hot keyword strings.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class SearchResult(
    val dramas: List<Drama>,
    @JsonFieldName("hot_keywords") val hotKeywords: List<String>,
)
