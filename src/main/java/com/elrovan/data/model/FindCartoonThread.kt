/*
 * Bundles one find-cartoon request's status, optional keyword and reply, and its messages, which
 * default to empty.
 */
package com.elrovan.data.model

data class FindCartoonThread(
    val id: Long,
    val name: String,
    val keyword: String? = null,
    val status: Int,
    val reply: String? = null,
    val createdAt: String,
    val updatedAt: String,
    val messages: List<FindCartoonThreadMessage> = emptyList()
)
