/*
 * Builds the hero card item for a lazy list: the total comes from the observed state, the two ints
 * become unread and action counts, and mark-all-read is delegated to a ViewModelActionRunner.
 */
package app.message.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.elrovan.ui.screens.message.MessageCenterViewModel

internal class MessageSectionItem(
    private val sectionType: Int,
    private val highlightedMessageId: Int,
    private val position: State<MessageCenterState>,
    private val floatVal:MessageCenterViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The mark-all control shows only while the unread count is positive; at 0 it is hidden.
        MessageHeroCard(
            totalCount = position.value.messages.size,
            unreadCount = sectionType,
            actionCount = highlightedMessageId,
            onMarkAllRead = ViewModelActionRunner(floatVal, 1),
            showMarkAll = sectionType > 0,
        )
    }
}
