package com.elrovan.ui.screens.message;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.elrovan.data.api.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import app.message.ui.LoadNotificationsCoroutine;
import app.message.ui.MessageCenterState;

import stateflow.MutableStateFlow;
import stateflow.SignalFlowWrapper;
import stateflow.StateFlowFactory;

import lists.EmptyLists;

import support.Coroutines;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class MessageCenterViewModel extends ViewModel {
    public final ApiService apiService;
    public final MutableStateFlow uiStateFlow;

    public final SignalFlowWrapper uiState;

    @Inject
    public MessageCenterViewModel(ApiService apiService) {
        this.apiService = apiService;
        // Starts with loading off, so the first loadMessages call passes its guard.
        this.uiStateFlow = StateFlowFactory.create(new MessageCenterState(false, null, null, EmptyLists.empty, 1, true, false, false, null));
        this.uiState = new SignalFlowWrapper(this.uiStateFlow);
    }

    /**
     * Returns early while a load is running, so repeated calls never start overlapping requests.
     */
    public final void loadMessages() {
        if (((MessageCenterState) this.uiStateFlow.getValue()).isLoading) {
            return;
        }
        Coroutines.launch(ViewModelKt.getViewModelScope(this), null, 0, new LoadNotificationsCoroutine(this, null), 3);
    }

    /**
     * Each retry copies from the value just read, so a concurrent change to other fields is kept,
     * not overwritten.
     */
    public final void clearError() {
        MutableStateFlow uiStateFlow;
        Object value;
        // Retry until the state update is applied atomically
        do {
            uiStateFlow = this.uiStateFlow;
        } while (!uiStateFlow.compareAndSet(value = uiStateFlow.getValue(), MessageCenterState.copy((MessageCenterState) value, false, null, null, null, 0, false, false, null, 507)));
    }
}
