/*
 * Holds the message center's UI state in a MutableStateFlow and exposes it read-only. loadMessages
 * starts the notification load in the ViewModel's coroutine scope and passes this ViewModel to the
 * loader. clearError resets fields through an atomic compare-and-set copy.
 */
package com.elrovan.ui.screens.message;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.elrovan.data.api.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import app.message.ui.LoadNotificationsCoroutineKt;
import app.message.ui.MessageCenterState;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class MessageCenterViewModel extends ViewModel {
    public final ApiService apiService;
    public final MutableStateFlow<MessageCenterState> uiStateFlow;

    /**
     * This is a read-only view of uiStateFlow, so collectors can observe the state but not set it.
     */
    public final StateFlow<MessageCenterState> uiState;

    @Inject
    public MessageCenterViewModel(ApiService apiService) {
        this.apiService = apiService;
        this.uiStateFlow = StateFlowKt.MutableStateFlow(new MessageCenterState(false, null, null, CollectionsKt.emptyList(), 1, true, false, false, null));
        this.uiState = FlowKt.asStateFlow(this.uiStateFlow);
    }

    public final void loadMessages() {
        // Guards against overlapping loads: a call made while isLoading is true returns without
        // launching another coroutine.
        if (this.uiStateFlow.getValue().isLoading()) {
            return;
        }
        // The load runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> LoadNotificationsCoroutineKt.loadNotifications(this, c));
    }

    public final void clearError() {
        MutableStateFlow<MessageCenterState> uiStateFlow;
        MessageCenterState value;
        // Retry until the state update is applied atomically
        do {
            uiStateFlow = this.uiStateFlow;
        } while (!uiStateFlow.compareAndSet(value = uiStateFlow.getValue(), MessageCenterState.copy((MessageCenterState) value, false, null, null, null, 0, false, false, null, 507)));
    }

    /** The name ConsumeDeleteErrorReference calls clearError by. */
    public final void consumeDeleteError() {
        clearError();
    }
}
