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
import app.mine.screen.MineUiStateKt;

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
        // Starts empty and not loading; the methods below copy fields from this state instead of
        // replacing it.
        this.uiStateFlow = StateFlowKt.MutableStateFlow(new MineUiState());
        this._uiState = this.uiStateFlow;
        this.uiState = FlowKt.asStateFlow(this.uiStateFlow);
    }

    /**
     * A non-null token counts as logged in. A logged-in but unbound account hands off to the
     * coroutine and skips the reset below.
     */
    public final void checkLoginStatus() {
        MutableStateFlow<MineUiState> uiStateFlow;
        MineUiState value;
        boolean isLoggedIn = this.preferenceManager.getToken() != null;
        boolean bound = this.preferenceManager.isBound();
        this.loggedIn = isLoggedIn;
        if (isLoggedIn && !bound) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceAccountHintLoader(this));
            return;
        }
        // Retry until the state update is applied atomically
        do {
            uiStateFlow = this.uiStateFlow;
            value = uiStateFlow.getValue();
        } while (!uiStateFlow.compareAndSet(value, MineUiStateKt.loginChecked(value, isLoggedIn, bound)));
    }

    /**
     * Puts the device account hint into the state first, so the login check that follows builds on
     * the updated value.
     */
    public final void refreshProfile() {
        MutableStateFlow<MineUiState> uiStateFlow;
        MineUiState value;
        do {
            uiStateFlow = this.uiStateFlow;
            value = uiStateFlow.getValue();
        } while (!uiStateFlow.compareAndSet(value, MineUiStateKt.profileRefreshing(value, this.preferenceManager.getDeviceAccountHintText())));
        // Must stay after the update above; it may reset fields again or start the hint loader.
        checkLoginStatus();
    }

    /**
     * Reads the current value inside the loop, so a write from another caller is retried, never
     * lost.
     */
    public final void resetLoading() {
        MutableStateFlow<MineUiState> uiStateFlow;
        MineUiState value;
        do {
            uiStateFlow = this.uiStateFlow;
            value = uiStateFlow.getValue();
        } while (!uiStateFlow.compareAndSet(value, MineUiStateKt.loadingReset(value)));
    }
}
