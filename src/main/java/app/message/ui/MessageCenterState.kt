package app.message.ui

import com.elrovan.data.model.NotifyMessage

data class MessageCenterState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val deleteError: String? = null,
    val messages: List<NotifyMessage> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = true,
    val isLoadingMore: Boolean = false,
    val isDeleting: Boolean = false,
    val deletingId: Long? = null
)

enum class FilterType { ALL, UNREAD, ACTIONABLE }

enum class ButtonVariant { PRIMARY, FILTERED }

typealias EmptyStateType = ButtonVariant
