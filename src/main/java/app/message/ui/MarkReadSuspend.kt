package app.message.ui

import com.elrovan.ui.screens.message.MessageCenterViewModel
import kotlinx.coroutines.flow.update

private suspend fun markReadSuspend(
    viewModel: MessageCenterViewModel,
    messageId: Long,
) {
    try {
        viewModel.api.markNotifyRead(
            params = mapOf("notify_id" to messageId),
        )
        // Only the matching id is flipped; if no item has that id, the list is unchanged.
        viewModel.uiStateFlow.update { currentState ->
            currentState.copy(
                items = currentState.items.map {
                    if (it.id == messageId) it.copy(isRead = true) else it
                },
            )
        }
    } catch (e: Exception) {
    }
}
