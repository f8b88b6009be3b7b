/*
 * Adds the message center rows to a lazy list: two fixed header items, then either a single
 * empty-state item or one row per message, and finally a load-more card while the state reports
 * more pages.
 */
package app.message.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.elrovan.detail.FilteredMessagesEmptyItem
import app.search.compose.SearchItemRenderer
import com.elrovan.data.model.NotifyMessage
import com.elrovan.ui.screens.message.MessageCenterViewModel

fun LazyListScope.MessageListBuilder(
    selectedTab: Int,
    selectedFilter: Int,
    unreadFirst: MutableState<String>,
    compactMode: MutableState<NotifyMessage?>,
    state: State<MessageCenterState>,
    viewModel: MessageCenterViewModel,
    filter: FilterType,
    messages: List<NotifyMessage>,
    onOpenMessage: (NotifyMessage) -> Unit
) {
    // MessageSectionItem and MessageCenterItem each return a lambda that is invoked right away
    // with this item scope.
    item { MessageSectionItem(selectedTab, selectedFilter, state, viewModel)(this) }
    item { MessageCenterItem(filter, selectedTab, selectedFilter, unreadFirst, state)(this) }

    if (messages.isEmpty()) {
        item { FilteredMessagesEmptyItem(filter) }
    } else {
        // Key and content type are looked up in messages by index; keys from NotifyIdSelector must
        // be unique across messages, because a lazy list rejects duplicate keys.
        items(
            count = messages.size,
            key = { NotifyIdSelector(messages[it]) as Any },
            contentType = { NullSelector(messages[it]) },
            itemContent = { SearchItemRenderer(messages, onOpenMessage, state, compactMode)(this, it) }
        )
    }

    // state.value is read while the list is built, so the card appears or disappears when hasMore
    // changes and the list is rebuilt.
    if (state.value.hasMore) {
        // isLoadingMore lets the card show a load in progress; its action is a
        // ViewModelActionRunner bound to viewModel with the argument 2.
        item { LoadMoreCard(state.value.isLoadingMore, ViewModelActionRunner(viewModel, 2)) }
    }
}
