/*
 * Deletes one notification on the server and marks the message center as deleting while the call
 * runs. It then clears that mark and removes the message from the local list only when the call
 * succeeded.
 */
package app.message.ui

import app.model.FeatureFlags
import com.elrovan.ui.screens.message.MessageCenterViewModel
import kotlinx.coroutines.flow.update

/** Hides one message for this account (DELETE notifications/{id}); a failure goes to deleteError. */
internal suspend fun MessageCenterViewModel.deleteNotification(id: Long) {
    uiStateFlow.update { it.copy(isDeleting = true, deletingId = id, deleteError = null) }
    val error = try {
        val response = apiService.deleteNotification(id)
        // A response code of 0 counts as success; any other code surfaces the server's message as
        // the error.
        if (response.code == 0) null else response.message
    } catch (e: Exception) {
        FeatureFlags.errorMessage(e)
    }
    uiStateFlow.update { s ->
        s.copy(isDeleting = false, deletingId = null, deleteError = error,
            messages = if (error == null) s.messages.filter { it.id != id } else s.messages)
    }
}
