/*
 * Bundles home content: banners, categories and recommended dramas, plus optional drama and comic
 * column lists.
 */
package com.elrovan.data.model

data class HomeData(
    val banners: List<Banner>,
    val categories: List<Category>,
    val recommend: List<Drama>,
    val dramaColumns: List<HomeColumn>? = null,
    val comicColumns: List<HomeColumn>? = null
)
