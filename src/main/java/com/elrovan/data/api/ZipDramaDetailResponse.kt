package com.elrovan.data.api

// 短剧详情响应
data class ZipDramaDetailResponse(
    val code: Int,
    val message: String?,
    val data: ZipDramaDetailData?
)
