/*
 * Carries one feedback thread message: sender type and label, text and creation time.
 */
package com.elrovan.data.model

data class FeedbackThreadMessage(
    val id: Long,
    val senderType: Int,
    val senderLabel: String,
    val content: String,
    val createdAt: String
)
