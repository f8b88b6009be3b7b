/*
 * Fetches the next page of notifications and appends it to the view model's state flow, with
 * isLoadingMore set while the request runs. It relies on loadNotifications having set page
 * beforehand.
 */
package app.message.ui

import com.elrovan.ui.screens.message.MessageCenterViewModel
import kotlinx.coroutines.flow.update

internal suspend fun MessageCenterViewModel.loadMoreNotifications(uiState: MessageCenterState) {
    uiStateFlow.update { it.copy(deleteError = null, isLoadingMore = true) }
    try {
        val response = apiService.getNotifications(page = uiState.page, pageSize = 20)
        val payload = response.data
        if (response.code == 0 && payload != null) {
            uiStateFlow.update {
                // distinctBy keeps the first copy of each id, so ids [1,2,3] plus a page [3,4]
                // give [1,2,3,4].
                it.copy(
                    isLoadingMore = false,
                    messages = (it.messages + payload.list).distinctBy { m -> m.id },
                    page = it.page + 1,
                    hasMore = payload.hasMore
                )
            }
        } else {
            // A failure leaves page unchanged, so the next call asks for the same page again.
            uiStateFlow.update { it.copy(isLoadingMore = false) }
        }
    } catch (e: Exception) {
        uiStateFlow.update { it.copy(isLoadingMore = false) }
    }
}
