/*
 * Carries one message of a find-cartoon thread, as held in FindCartoonThread.messages.
 */
package com.elrovan.data.model

data class FindCartoonThreadMessage(
    val id: Long,
    val senderType: Int,
    val senderLabel: String,
    val content: String,
    val createdAt: String
)
