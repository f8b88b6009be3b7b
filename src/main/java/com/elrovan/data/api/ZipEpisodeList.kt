package com.elrovan.data.api

// 剧集列表响应 data 字段结构
data class ZipEpisodeList(
    val total_count: Int,
    val list: List<ZipEpisodeItem>
)
