/*
 * Unsubscribes the given drama ids, then updates the shared UI state once, also leaving edit mode
 * and clearing the selection.
 */
package ui.subscriptions

import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel
import kotlinx.coroutines.flow.update

/** 依次对每个 id 调用 apiService，然后从状态列表中移除对应剧集 */
internal suspend fun removeSubscribedIds(ids: List<Long>, viewModel: SubscriptionsViewModel) {
    // A failing unsubscribe stops the loop, so the state below stays unchanged.
    ids.forEach { id ->
        viewModel.repository.unsubscribe(id)
    }

    viewModel._uiState.update { current ->
        val newSubscriptions = current.subscriptions.filter { it.dramaId !in ids }
        current.copy(subscriptions = newSubscriptions, isEditMode = false, selectedIds = emptySet())
    }
}
