/*
 * Pairs a column name with its list of dramas; gender defaults to 0 when not given.
 */
package com.elrovan.data.model

data class HomeColumn(
    val name: String,
    val dramas: List<Drama>,
    val gender: Int = 0
)
