package com.elrovan.data.api

/** Comic ranking request: [type] is the reader's gender (RankDataLoader, SearchFetchJob), [period] day / week / month / total / collection / new. */
data class GetRankingReq(val type: Long, val period: String)

/** Drama ranking request, the same values under the drama ranking's names. */
data class GetChapterRankingReq(val rank_type: Long, val rank_date: String)
