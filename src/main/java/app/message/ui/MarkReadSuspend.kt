/*
 * Marks one notification read on the server and, on success, updates only the matching cached
 * message; failures are logged, not put into the UI state.
 */
package app.message.ui

import com.elrovan.ui.screens.message.MessageCenterViewModel
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun markReadSuspend(
    viewModel: MessageCenterViewModel,
    messageId: Long,
) {
    try {
        viewModel.apiService.markNotifyRead(
            mapOf("notify_id" to messageId),
        )
        viewModel.uiStateFlow.update { currentState ->
            currentState.copy(
                messages = currentState.messages.map {
                    // Messages with other ids are kept as they are; an id absent from the list
                    // changes nothing.
                    if (it.id == messageId) it.copy(isRead = true) else it
                },
            )
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("MessageCenter", "markNotifyRead failed for id $messageId", e)
    }
}
