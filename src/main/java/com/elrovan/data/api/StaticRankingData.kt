package com.elrovan.data.api

/**
 * 漫画排行数据容器。
 *
 * [type] 排行类型标识
 * [list] 排行漫画列表
 * [update_time] 最后更新时间戳
 */
data class StaticRankingData(
    val type: String,
    val list: List<StaticComicItem>,
    val update_time: Long
)
