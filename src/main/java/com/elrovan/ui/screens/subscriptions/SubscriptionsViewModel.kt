/*
 * Holds the subscriptions list, an edit mode and a set of selected drama ids in one
 * MutableStateFlow, and exposes it read-only through uiState. Loading goes through
 * loadSubscriptions. Single and multiple removals both go through removeSubscribedIds, which
 * receives this view model.
 */
package com.elrovan.ui.screens.subscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.SubscriptionRepository
import app.download.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.subscriptions.SubscriptionsUiState
import ui.subscriptions.loadSubscriptions
import ui.subscriptions.removeSubscribedIds

/** The user's drama subscriptions ("我的追剧" and the following tab), with edit mode and multi-delete. */
@HiltViewModel
class SubscriptionsViewModel @Inject constructor(
    val repository: SubscriptionRepository,
    val session: AppPreferences,
) : ViewModel() {
    val _uiState = MutableStateFlow(SubscriptionsUiState())
    /**
     * Screens observe this read-only view, while changes go through _uiState.
     */
    val uiState: StateFlow<SubscriptionsUiState> = _uiState.asStateFlow()

    fun load() { viewModelScope.launch { loadSubscriptions() } }
    fun refresh() = load()

    /**
     * Leaving edit mode clears the selection, and entering it keeps any selection already made.
     */
    fun setEditing(editing: Boolean) = _uiState.update { it.copy(isEditMode = editing, selectedIds = if (editing) it.selectedIds else emptySet()) }

    /**
     * Enters edit mode with only this drama selected, replacing any earlier selection.
     */
    fun startEditing(dramaId: Long) = _uiState.update { it.copy(isEditMode = true, selectedIds = setOf(dramaId)) }

    fun toggleSelection(dramaId: Long) = _uiState.update {
        // Flips membership. With {1, 2} selected, toggling 2 gives {1} and toggling 3 gives {1, 2,
        // 3}.
        it.copy(selectedIds = if (dramaId in it.selectedIds) it.selectedIds - dramaId else it.selectedIds + dramaId)
    }

    fun deleteSelected() {
        // The set is copied to a list before launch, so later selection changes do not affect this
        // delete. An empty selection launches nothing.
        val ids = _uiState.value.selectedIds.toList()
        if (ids.isNotEmpty()) viewModelScope.launch { removeSubscribedIds(ids, this@SubscriptionsViewModel) }
    }

    fun unsubscribe(dramaId: Long) { viewModelScope.launch { removeSubscribedIds(listOf(dramaId), this@SubscriptionsViewModel) } }
}
