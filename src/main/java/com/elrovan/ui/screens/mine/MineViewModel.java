/*
 * Drives the Mine screen state from stored login data. checkLoginStatus treats a stored token as
 * logged in. If that account is not yet bound, it hands off to a DeviceAccountHintLoader coroutine
 * instead of updating the state; otherwise it copies the current state atomically. refreshProfile
 * writes the stored device-account hint into the state first and then reruns checkLoginStatus.
 */
package com.elrovan.ui.screens.mine;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;

import app.mine.screen.DeviceAccountHintLoader;
import app.mine.screen.MineUiState;
import app.mine.screen.OpenReaderJobKt;

import ads.AccountRepository;

import app.download.AppPreferences;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class MineViewModel extends ViewModel {
    public boolean loading;
    public boolean loggedIn;
    public boolean needsRefresh = true;
    public final AppPreferences preferenceManager;
    public final MutableStateFlow<MineUiState> uiStateFlow;
    public final MutableStateFlow<MineUiState> _uiState;
    public final AccountRepository userRepository;

    public final StateFlow<MineUiState> uiState;

    @Inject
    public MineViewModel(AccountRepository userRepository, AppPreferences preferenceManager) {
        this.userRepository = userRepository;
        this.preferenceManager = preferenceManager;
        this.uiStateFlow = StateFlowKt.MutableStateFlow(new MineUiState(false, false, 0L, null, null, 0, "1.0.0", 0L, 0, 0, false, null, false, false, null, false, null, false));
        // _uiState and uiStateFlow point at the same MutableStateFlow, so a write through either
        // is seen by uiState collectors.
        this._uiState = this.uiStateFlow;
        this.uiState = FlowKt.asStateFlow(this.uiStateFlow);
    }

    public final void checkLoginStatus() {
        MutableStateFlow<MineUiState> uiStateFlow;
        MineUiState value;
        // Login is decided solely by a non-null token; nothing here validates it.
        boolean isLoggedIn = this.preferenceManager.getToken() != null;
        // A logged-in but unbound account returns early, so the state copy below is not applied on
        // that path.
        if (isLoggedIn && !this.preferenceManager.isBound()) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceAccountHintLoader(this));
            return;
        }
        // Retry until the state update is applied atomically
        do {
            uiStateFlow = this.uiStateFlow;
        } while (!uiStateFlow.compareAndSet(value = uiStateFlow.getValue(), MineUiState.copy(value, false, false, 0L, null, null, false, null, false, false, null, false, null, false, 245759)));
    }

    public final void refreshProfile() {
        MutableStateFlow<MineUiState> uiStateFlow;
        MineUiState value;
        do {
            uiStateFlow = this.uiStateFlow;
        } while (!uiStateFlow.compareAndSet(value = uiStateFlow.getValue(), MineUiState.copy(value, false, false, 0L, null, null, false, null, true, false, this.preferenceManager.getDeviceAccountHintText(), false, null, false, 176127)));
        // This is called after the copy, so the hint is already in the state when checkLoginStatus
        // runs. checkLoginStatus may then launch the loader or apply its own copy.
        checkLoginStatus();
    }

    /** 继续阅读 (ComposeAction): opens the reader at the newest comic history entry. */
    public final void openReader() {
        // The job runs in viewModelScope and is cancelled with the ViewModel; nothing is returned
        // to the caller.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> OpenReaderJobKt.OpenReaderJob(c));
    }

    public final void resetLoading() {
        MutableStateFlow<MineUiState> uiStateFlow;
        MineUiState value;
        do {
            uiStateFlow = this.uiStateFlow;
        } while (!uiStateFlow.compareAndSet(value = uiStateFlow.getValue(), MineUiState.copy(value, false, false, 0L, null, null, false, null, false, false, null, false, null, false, 155647)));
    }
}
