package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 消息通知
 */
data class NotifyMessage(
    val id: Long,
    val title: String,
    val content: String,
    val type: Int,
    @JsonFieldName("ref_type") val refType: String? = null,
    @JsonFieldName("ref_id")  val refId: Long = 0L,
    @JsonFieldName("type_label") val typeLabel: String,
    @JsonFieldName("is_read") val isRead: Boolean,
    @JsonFieldName("created_at") val createdAt: String,
)
