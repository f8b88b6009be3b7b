/*
 * Keeps the drama detail screen's DramaDetailState in one MutableStateFlow and runs its loading,
 * subscription and account work in viewModelScope, mostly through top-level coroutine helpers.
 * loadDrama records currentDramaId, which refreshDrama, subscriptionId and trackStatus then read,
 * so it has to run first. Device restore and login set isBinding; finishBinding clears it, and on
 * success it closes the dialog and reloads the user through finishLoading.
 */
package com.elrovan.ui.screens.detail

import ads.AccountRepository
import ads.ApiServiceHolder
import ads.DramaRepository
import ads.SubscriptionRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountValidator
import app.download.AppPreferences
import app.elrovan.detail.DramaDetailState
import app.elrovan.detail.deviceAccountHintCoroutine
import app.elrovan.detail.loadDramaCoroutine
import app.elrovan.detail.loadEpisodesCoroutine
import app.elrovan.detail.resetPasswordCoroutine
import app.elrovan.detail.submitStatusCoroutine
import app.elrovan.detail.userBindingCoroutine
import app.model.FeatureFlags
import app.telemetry.EventTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DramaDetailViewModel @Inject constructor(
    val dramaRepository: DramaRepository,
    val apiServiceHolder: ApiServiceHolder,
    val subscriptionRepository: SubscriptionRepository,
    val preferenceManager: AppPreferences,
    val accountRepository: AccountRepository,
) : ViewModel() {
    val _uiState = MutableStateFlow(DramaDetailState())
    val uiState get() = _uiState
    val accountSession get() = preferenceManager
    /**
     * Stays 0 until loadDrama runs, so refreshDrama before that loads id 0.
     */
    var currentDramaId = 0L
    val subscriptionId get() = currentDramaId
    var hasLoggedOut = false
    /**
     * These getters return the held objects (or this view model) themselves, acting as aliases.
     */
    val repository get() = accountRepository
    /** Set to bind at once without showing this device's account hint; the next bind shows it again. */
    var skipDeviceHint = false
    var needsReload = false
    val eventTracker get() = this

    /** A bound user was loaded again: the session's logout mark is cleared. */
    fun reset() { hasLoggedOut = false }

    fun loadDrama(dramaId: Long) {
        currentDramaId = dramaId
        viewModelScope.launch {
            loadDramaCoroutine(dramaId)
            // The static zip's detail carries no user data: the subscription is the server's, as in the player.
            subscriptionRepository.getSubscriptions().onSuccess { subs ->
                _uiState.update { it.copy(isSubscribed = subs.any { s -> s.dramaId == dramaId }) }
            }
        }
        // Episodes load in a separate coroutine, alongside the detail load rather than after it.
        viewModelScope.launch { loadEpisodesCoroutine(dramaId) }
    }

    fun refreshDrama() = loadDrama(currentDramaId)

    fun clearError() = _uiState.update { it.copy(error = null) }

    fun toggleSubscription() {
        // The state is read before launching, so the action sent is the opposite of what the
        // screen showed: subscribed means "unsubscribe".
        val was = _uiState.value.isSubscribed
        viewModelScope.launch { submitStatusCoroutine(this@DramaDetailViewModel, was, if (was) "unsubscribe" else "subscribe") }
    }

    fun trackStatus(action: String, result: String) = EventTracker.trackEvent("subscribe_toggle",
        mapOf("content_type" to "drama", "content_id" to currentDramaId, "entry" to "detail", "action" to action, "result" to result))

    private suspend fun finishBinding(result: Result<*>) {
        // Success clears the binding state and dialog and then reloads the user; failure keeps the
        // dialog open with an error message.
        result.onSuccess {
            _uiState.update { it.copy(isBinding = false, showBindingDialog = false, bindingMessage = null) }
            finishLoading()
        }.onFailure { e -> _uiState.update { it.copy(isBinding = false, bindingMessage = FeatureFlags.errorMessageOf(e)) } }
    }

    suspend fun bindDeviceAccountCoroutine() {
        _uiState.update { it.copy(isBinding = true, bindingMessage = null) }
        finishBinding(accountRepository.restoreDeviceAccount())
    }

    fun submitLogin(account: String, password: String) = viewModelScope.launch {
        _uiState.update { it.copy(isBinding = true, bindingMessage = null) }
        // The account is trimmed but the password is passed as entered.
        finishBinding(accountRepository.login(account.trim(), password))
    }

    fun submitReset(account: String, password: String) = viewModelScope.launch {
        // AccountValidator receives the untrimmed account, while the reset gets the trimmed one.
        resetPasswordCoroutine(AccountValidator.validate(account), account.trim(), password)
    }

    fun submitPassword(account: String, password: String) = viewModelScope.launch {
        deviceAccountHintCoroutine(this@DramaDetailViewModel, AccountValidator.validate(account), password)
    }

    /** After a login or binding: the current user is loaded again ([userBindingCoroutine]). */
    fun finishLoading() { viewModelScope.launch { userBindingCoroutine(this@DramaDetailViewModel) } }

    /**
     * A newly bound user reloads the drama for the stored currentDramaId.
     */
    fun onUserBound() = refreshDrama()
}
