package com.elrovan.data.api

/**
 * Zip 包章节列表。
 */
data class ZipChapterList(
    val total_count: Int,
    val list: List<ZipChapterItem>
)
