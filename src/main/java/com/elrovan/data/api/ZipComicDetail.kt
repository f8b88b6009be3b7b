package com.elrovan.data.api

/**
 * Zip 包漫画详情。
 */
data class ZipComicDetail(
    val code: Int,
    val message: String,
    val data: ZipComicDetailData?
)
