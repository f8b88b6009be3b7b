package com.elrovan.data.api

/**
 * 今日推荐数据容器。
 *
 * [list] 推荐漫画列表
 * [total] 列表条目总数
 * [update_time] 最后更新时间戳
 */
data class StaticRecommendData(
    val list: List<StaticComicItem>,
    val total: Int,
    val update_time: Long
)
