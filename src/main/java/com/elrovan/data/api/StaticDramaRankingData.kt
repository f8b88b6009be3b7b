/*
 * Groups a ranking type with its drama items and an update time.
 */
package com.elrovan.data.api

data class StaticDramaRankingData(
    val type: String,
    val list: List<ZipDramaCategoryDramaItem>,
    val update_time: Long
)
