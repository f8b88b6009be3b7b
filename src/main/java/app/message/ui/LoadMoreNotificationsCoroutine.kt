package app.message.ui

import app.util.ListUtils
import com.elrovan.ui.screens.message.MessageCenterViewModel
import kotlinx.coroutines.flow.update

internal suspend fun MessageCenterViewModel.loadMoreNotifications(uiState: MessageCenterState) {
    _uiState.update { it.copy(deleteError = null, isLoadingMore = true) }
    try {
        // Requests the page from the passed snapshot; the increment below reads the current state
        // instead.
        val response = apiService.getNotifications(page = uiState.page, pageSize = 20)
        val payload = response.data
        if (response.code == 0 && payload != null) {
            _uiState.update {
                it.copy(
                    isLoadingMore = false,
                    notifications = ListUtils.merge(payload.list, it.notifications),
                    page = it.page + 1,
                    hasMore = payload.hasMore
                )
            }
        } else {
            // Failures only clear the spinner: no error is shown and page stays put, so the next
            // call retries the same page.
            _uiState.update { it.copy(isLoadingMore = false) }
        }
    } catch (e: Exception) {
        _uiState.update { it.copy(isLoadingMore = false) }
    }
}
