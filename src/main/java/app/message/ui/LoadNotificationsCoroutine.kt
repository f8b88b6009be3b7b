/*
 * Reloads the notification list from page 1, replaces the messages in the view model's state, and
 * sets the paging fields that loadMoreNotifications reads next.
 */
package app.message.ui

import app.model.FeatureFlags
import com.elrovan.ui.screens.message.MessageCenterViewModel
import kotlinx.coroutines.flow.update

internal suspend fun MessageCenterViewModel.loadNotifications() {
    uiStateFlow.update { it.copy(isLoading = true, error = null, deleteError = null, page = 1) }
    try {
        val response = apiService.getNotifications(page = 1, pageSize = 20)
        val payload = response.data
        if (response.code == 0 && payload != null) {
            // page becomes 2 because page 1 is now loaded, so the next load-more request asks for
            // page 2.
            uiStateFlow.update {
                it.copy(
                    isLoading = false,
                    messages = payload.list,
                    page = 2,
                    hasMore = payload.hasMore
                )
            }
        } else {
            // On failure the existing messages are kept and only error is set.
            uiStateFlow.update { it.copy(isLoading = false, error = response.message) }
        }
    } catch (error: Exception) {
        uiStateFlow.update { it.copy(isLoading = false, error = FeatureFlags.errorMessage(error)) }
    }
}
