/*
 * Adapts MessageFilterSection into a LazyItemScope item, passing the current filter, the message
 * total from the observed state and two precomputed counts. Picking a filter writes the enum's
 * name into the shared string state, which is how the selection reaches whoever holds stats.
 */
package app.message.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class MessageCenterItem(
    private val messages: FilterType,
    private val selectedType: Int,
    private val state: Int,
    private val stats: MutableState<String>,
    private val badges: State<MessageCenterState>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // Reading badges.value here subscribes this item to MessageCenterState, so it recomposes
        // when the message list size changes.
        MessageFilterSection(
            selectedFilter = messages,
            totalCount = badges.value.messages.size,
            unreadCount = selectedType,
            actionCount = state,
            // remembered per state holder so the callback is stable across recompositions
            onFilterChange = remember(stats) { { value: FilterType -> stats.value = value.name } },
        )
    }
}
