package com.elrovan.data.api

/**
 * One page of comics in a category, with totals for paging.
 */
data class StaticCategoryComics(
    val list: List<StaticComicItem>,
    val total: Int,
    val page: Int,
    val page_size: Int,
    val total_pages: Int
)
