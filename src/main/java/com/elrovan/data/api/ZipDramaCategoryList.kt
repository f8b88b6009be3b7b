/*
 * Wraps the API's category items together with their total count.
 */
package com.elrovan.data.api

data class ZipDramaCategoryList(
    val list: List<ZipDramaCategoryItem>,
    val total: Int
)
