/*
 * Holds one feedback entry with its reply, status, linked cartoon and chapter, and message count.
 */
package com.elrovan.data.model

/**
 * Unset ids default to 0 and unset text fields to null.
 */
data class FeedbackRecord(
    val id: Long,
    val feedbackType: Int,
    val type: Int = 0,
    val content: String? = null,
    val reply: String? = null,
    val status: Int,
    val cartoonId: Long = 0,
    val cartoonName: String? = null,
    val chapterId: Long = 0,
    val chapterName: String? = null,
    val messageCount: Int = 0,
    val createdAt: String,
    val updatedAt: String,
    val repliedAt: String? = null,
)
