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
) {
    companion object {
        /**
         * copy in its compiled form: bit i of [mask] set keeps field i, clear takes the argument.
         * The call passes no value for isDeleting (bit 7), which is kept.
         */
        @JvmStatic
        fun copy(s: MessageCenterState, isLoading: Boolean, error: String?, deleteError: String?, messages: List<NotifyMessage>?, page: Int,
                 hasMore: Boolean, isLoadingMore: Boolean, deletingId: Long?, mask: Int) = MessageCenterState(
            if (mask and 1 != 0) s.isLoading else isLoading, if (mask and 2 != 0) s.error else error,
            if (mask and 4 != 0) s.deleteError else deleteError, if (mask and 8 != 0) s.messages else messages!!,
            if (mask and 16 != 0) s.page else page, if (mask and 32 != 0) s.hasMore else hasMore,
            if (mask and 64 != 0) s.isLoadingMore else isLoadingMore, s.isDeleting,
            if (mask and 256 != 0) s.deletingId else deletingId)
    }
}

enum class FilterType { ALL, UNREAD, ACTIONABLE }

enum class ButtonVariant { PRIMARY, FILTERED }

typealias EmptyStateType = ButtonVariant
