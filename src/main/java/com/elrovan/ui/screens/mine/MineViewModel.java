package com.elrovan.ui.screens.mine;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import stateflow.MutableStateFlow;
import stateflow.SignalFlowWrapper;
import stateflow.StateFlowFactory;

import app.mine.screen.DeviceAccountHintLoader;
import app.mine.screen.MineUiState;

import support.Coroutines;

import ads.AccountRepository;

import app.download.AppPreferences;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class MineViewModel extends ViewModel {
    public boolean loading;
    public final AppPreferences preferenceManager;
    public final MutableStateFlow uiStateFlow;
    public final AccountRepository userRepository;

    public final SignalFlowWrapper uiState;

    @Inject
    public MineViewModel(AccountRepository userRepository, AppPreferences preferenceManager) {
        this.userRepository = userRepository;
        this.preferenceManager = preferenceManager;
        // Starts empty and not loading; the methods below copy fields from this state instead of
        // replacing it.
        this.uiStateFlow = StateFlowFactory.create(new MineUiState(false, false, 0L, null, null, 0, "1.0.0", 0L, 0, 0, false, null, false, false, null, false, null, false));
        this.uiState = new SignalFlowWrapper(this.uiStateFlow);
    }

    /**
     * A non-null token counts as logged in. A logged-in but unbound account hands off to the
     * coroutine and skips the reset below.
     */
    public final void checkLoginStatus() {
        MutableStateFlow uiStateFlow;
        Object value;
        boolean isLoggedIn = this.preferenceManager.getToken() != null;
        if (isLoggedIn && !this.preferenceManager.isBound()) {
            Coroutines.launch(ViewModelKt.getViewModelScope(this), null, 0, new DeviceAccountHintLoader(this, null), 3);
            return;
        }
        // Retry until the state update is applied atomically
        do {
            uiStateFlow = this.uiStateFlow;
        } while (!uiStateFlow.compareAndSet(value = uiStateFlow.getValue(), MineUiState.copy((MineUiState) value, false, false, 0L, null, null, false, null, false, false, null, false, null, false, 245759)));
    }

    /**
     * Puts the device account hint into the state first, so the login check that follows builds on
     * the updated value.
     */
    public final void refreshProfile() {
        MutableStateFlow uiStateFlow;
        Object value;
        do {
            uiStateFlow = this.uiStateFlow;
        } while (!uiStateFlow.compareAndSet(value = uiStateFlow.getValue(), MineUiState.copy((MineUiState) value, false, false, 0L, null, null, false, null, true, false, this.preferenceManager.getDeviceAccountHintText(), false, null, false, 176127)));
        // Must stay after the update above; it may reset fields again or start the hint loader.
        checkLoginStatus();
    }

    /**
     * Reads the current value inside the loop, so a write from another caller is retried, never
     * lost.
     */
    public final void resetLoading() {
        MutableStateFlow uiStateFlow;
        Object value;
        do {
            uiStateFlow = this.uiStateFlow;
        } while (!uiStateFlow.compareAndSet(value = uiStateFlow.getValue(), MineUiState.copy((MineUiState) value, false, false, 0L, null, null, false, null, false, false, null, false, null, false, 155647)));
    }
}
