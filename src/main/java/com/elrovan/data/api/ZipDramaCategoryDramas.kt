/*
 * Holds one page of drama items together with page counts and totals.
 */
package com.elrovan.data.api

data class ZipDramaCategoryDramas(
    val list: List<ZipDramaCategoryDramaItem>,
    val total: Int,
    val page: Int,
    val page_size: Int,
    val total_pages: Int
)
