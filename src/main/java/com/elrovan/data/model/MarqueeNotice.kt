/*
 * A notice with a title and content, an integer type and an optional url.
 */
package com.elrovan.data.model

data class MarqueeNotice(
    val id: Long,
    val title: String,
    val content: String,
    val type: Int = 1,
    val url: String? = null
)
