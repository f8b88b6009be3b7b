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
    private val stats: MutableState<Boolean>,
    private val badges: State<MessageCenterState>
):@Composable LazyItemScope.()-> Unit {
    /**
     * Reading badges.value during composition makes this item recompose whenever the message list
     * changes. The selection flag lives in the caller-owned MutableState.
     */
    override fun invoke(p1: LazyItemScope) {
        MessageFilterSection(
            types = messages,
            selectedType = selectedType,
            messageCount = state,
            unreadCount = badges.value.messages.size,
            // remembered per state holder so the callback is stable across recompositions
            stats = remember(stats) { { value: Boolean -> stats.value = value } },
        )
    }
}
