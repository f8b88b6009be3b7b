/*
 * Marks all notifications read on the server, then sets isRead on every cached message; failures
 * are stored in deleteError.
 */
package app.message.ui

import app.model.FeatureFlags
import com.elrovan.ui.screens.message.MessageCenterViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun markAllReadSuspend(viewModel: MessageCenterViewModel) {
    try {
        // notify_id 0 marks every message as read
        viewModel.apiService.markNotifyRead(
            mapOf("notify_id" to 0),
        )
        // Runs only if the request did not throw, so a failure leaves the local read flags
        // unchanged.
        viewModel.uiStateFlow.update { currentState ->
            currentState.copy(
                messages = currentState.messages.map {
                    it.copy(isRead = true)
                },
            )
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than shown as an error.
        throw e
    } catch (e: Exception) {
        viewModel.uiStateFlow.update { it.copy(deleteError = FeatureFlags.errorMessage(e)) }
    }
}
