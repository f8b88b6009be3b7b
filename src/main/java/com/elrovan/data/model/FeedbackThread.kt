/*
 * Holds one feedback conversation with its content, reply, contact, linked cartoon and chapter.
 */
package com.elrovan.data.model

/**
 * Unlike FeedbackRecord, it carries the messages themselves rather than a count, and defaults to
 * an empty list.
 */
data class FeedbackThread(
    val id: Long,
    val feedbackType: Int,
    val type: Int = 0,
    val status: Int,
    val content: String? = null,
    val reply: String? = null,
    val contact: String? = null,
    val cartoonId: Long = 0,
    val cartoonName: String? = null,
    val chapterId: Long = 0,
    val chapterName: String? = null,
    val createdAt: String,
    val updatedAt: String,
    val messages: List<FeedbackThreadMessage> = emptyList(),
)
