package com.elrovan.data.api

/** 分区条目 */
data class StaticColumnItem(
    val id: Long,
    val name: String,
    val types: Int,
    val isRecommend: Int,
    val contentType: Int = 0,
    val gender: Int = 0,
    val staticPath: String,
    val listStaticPath: String
)
