package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 分页数据包装
 */
data class PageData<T>(
    val list: List<T>,
    val total: Int,
    val page: Int,
    @JsonFieldName(value = "page_size", alternate = ["size"])
    val pageSize: Int,
    @JsonFieldName("has_more") val hasMore: Boolean = false,
)
