package com.elrovan.data.model

/**
 * keyword, content, reply, repliedAt and url may be null; messageCount defaults to 0. url is the
 * address of what was found, which 寻片 opens.
 */
data class FindCartoonRecord(
    val id: Long,
    val name: String,
    val keyword: String? = null,
    val content: String? = null,
    val reply: String? = null,
    val status: Int,
    val messageCount: Int = 0,
    val createdAt: String,
    val updatedAt: String,
    val repliedAt: String? = null,
    val url: String? = null
)
