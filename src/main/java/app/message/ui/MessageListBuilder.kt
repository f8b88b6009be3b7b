package app.message.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.elrovan.detail.ComposeLambda
import app.elrovan.detail.DramaLazyItemLambda
import app.reader.LazyListItemsLambda
import app.search.compose.SearchItemRenderer
import com.elrovan.data.model.NotifyMessage
import com.elrovan.ui.screens.message.MessageCenterViewModel

fun LazyListScope.MessageListBuilder(
    selectedTab: Int,
    selectedFilter: Int,
    unreadFirst: MutableState<Boolean>,
    compactMode: MutableState<Boolean>,
    state: State<MessageCenterState>,
    viewModel: MessageCenterViewModel,
    onClearMessages: () -> Unit,
    messages: List<NotifyMessage>,
    onOpenMessage: (NotifyMessage) -> Unit
) {
    // Both header items are always emitted, so they stay visible even when the list is empty.
    item {
        MessageSectionItem(selectedTab, selectedFilter, state, viewModel)
    }
    item {
        MessageCenterItem(onClearMessages, selectedTab, selectedFilter, unreadFirst, state)
    }

    if (messages.isEmpty()) {
        item {
            ComposeLambda(onClearMessages, 3)
        }
    } else {
        // Compose requires item keys to be unique, so two messages yielding the same id from
        // idSelector would make the list fail.
        val idSelector = NotifyIdSelector.idSelector
        val nullSelector = NotifyIdSelector.nullSelector
        items(
            count = messages.size,
            key = LazyListItemsLambda(idSelector, messages, 23),
            contentType = LazyListItemsLambda(nullSelector, messages, 24),
            itemContent = SearchItemRenderer(messages, onOpenMessage, state, compactMode)
        )
    }

    // The load-more item depends only on hasMore, so it can follow the empty placeholder as well
    // as real messages.
    if (state.value.hasMore) {
        item {
            DramaLazyItemLambda(2, state, viewModel)
        }
    }
}
